/*
 * Moves install requests onto the handler's thread. sendInstall packs a request into a message.
 * handleMessage unpacks it, asks InstallManager to start the download, and at once reports either
 * a downloading or a finished state together with the start result.
 */
package bravoro.sbrc.miniservices;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import bravoro.sbrc.client.InstallProgress;

import java.util.UUID;

final class InstallHandler extends Handler {
    private final SbrcService service;
    private final InstallManager<SbrcService> installer;

    public InstallHandler(SbrcService service) {
        // The manager and its task map live as long as the handler, so the duplicate check covers
        // every request sent through it.
        installer = new InstallManager<>(new ServiceTaskFactory());
        this.service = service;
    }


    public final void sendInstall(UUID uuid, int replyKey, String packageName, int versionCode, String url) {
        // what 1 marks an install; arg1 carries the reply key, arg2 the version code and obj the
        // request UUID, while the two strings go in the bundle.
        Message msg = obtainMessage(1,
                replyKey, versionCode, uuid);
        Bundle bundle = new Bundle(2);
        bundle.putString("package", packageName);
        bundle.putString("url", url);
        msg.setData(bundle);
        sendMessage(msg);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                UUID uuid = (UUID) msg.obj;
                Bundle bundle = msg.getData();
                String packageName = bundle.getString("package");
                String url = bundle.getString("url");

                int status = installer.startInstall(
                        this.service,
                        uuid,
                        msg.arg1, packageName, msg.arg2, url);
                // A result of 0 means a download task was started; any other code, such as already
                // installed, blocked or invalid, ends the request at once with the finished state.
                byte installStatus = (byte) (status == 0 ? InstallProgress.InstallStatus.kDownloading : InstallProgress.InstallStatus.kFinished).ordinal();
                this.service.reportProgress(uuid, msg.arg1, status, 0, 0, installStatus);
            }
            break;
        }
    }
}
