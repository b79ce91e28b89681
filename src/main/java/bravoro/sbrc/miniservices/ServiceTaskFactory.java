package bravoro.sbrc.miniservices;

import android.content.Context;

import java.util.HashMap;
import java.util.UUID;

final class ServiceTaskFactory implements DownloadTask.TaskFactory {
    public final DownloadTask create(Context c, UUID uuid, int replyKey, HashMap pendingTasks, String packageName) {
        SbrcService service = (SbrcService) c;
        return new SbrcDownloadTask(service, uuid, replyKey, pendingTasks, packageName);
    }
}
