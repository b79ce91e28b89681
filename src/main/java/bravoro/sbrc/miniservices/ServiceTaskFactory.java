/*
 * Task factory that InstallHandler gives to InstallManager; it creates an SbrcDownloadTask bound
 * to SbrcService with the given request data and shared task map.
 */
package bravoro.sbrc.miniservices;

import java.util.HashMap;
import java.util.UUID;

final class ServiceTaskFactory implements DownloadTask.TaskFactory<SbrcService> {
    public final DownloadTask<SbrcService> create(SbrcService service, UUID uuid, int replyKey, HashMap<String, ?> pendingTasks, String packageName) {
        return new SbrcDownloadTask(service, uuid, replyKey, pendingTasks, packageName);
    }
}
