/*
 * Callbacks through which a download task reports byte progress and package status to the service
 * running it.
 */
package bravoro.sbrc.miniservices;

import java.util.UUID;

public interface ServiceCallback {
    void reportProgress(UUID uuid, int index, int result, long total, long current, byte installStatus);

    void reportStatus(int status, String packageName);
}
