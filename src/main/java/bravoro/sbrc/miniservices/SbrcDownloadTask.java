/*
 * Fixes DownloadTask's service type to SbrcService and adds no behaviour; ServiceTaskFactory
 * creates it.
 */
package bravoro.sbrc.miniservices;

import java.util.HashMap;
import java.util.UUID;

public final class SbrcDownloadTask extends DownloadTask<SbrcService> {
    protected SbrcDownloadTask(SbrcService context, UUID uuid, int replyKey, HashMap<String, ?> map, String packageName) {
        super(context, uuid, replyKey, map, packageName);
    }
}
