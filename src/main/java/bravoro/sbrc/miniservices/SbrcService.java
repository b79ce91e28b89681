/*
 * Android service that owns the native binder and the install handler. onCreate takes a Wi-Fi
 * multicast lock, creates the manager and starts the native service; onDestroy stops it and
 * releases the lock. Install requests from the native side go through sendInstall to the handler.
 * Download progress and status come back through the ServiceCallback methods, which forward them
 * to the native service.
 */
package bravoro.sbrc.miniservices;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.IBinder;
import android.util.Log;

import bravoro.sbrc.SbrcManager;

import java.util.UUID;

public final class SbrcService extends Service implements ServiceCallback {
    private final SbrcServiceNative nativeService;
    private final InstallHandler handler;
    private WifiManager.MulticastLock multicastLock;

    public SbrcService() {
        nativeService = new SbrcServiceNative(this);
        // Created in the constructor, so the handler is bound to the looper of the thread
        // constructing the service.
        handler = new InstallHandler(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        multicastLock = wifiManager.createMulticastLock("SBRC");
        // Held while the service runs so multicast packets are received over Wi-Fi; onDestroy
        // releases it.
        multicastLock.acquire();
        manager = SbrcManager.internalCreate(nativeService);

        nativeService.start();

        Log.i("SBRC", "Aquired MulticastLock " + multicastLock);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        nativeService.stop();

        Log.i("SBRC", "Releasing MulticastLock " + multicastLock);
        if (multicastLock != null) {
            // Released only while held, then set to null so a repeated call skips it.
            if (multicastLock.isHeld())
                multicastLock.release();

            multicastLock = null;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Every bind returns the same native service object.
        return nativeService;
    }

    private SbrcManager manager;

    final void sendInstall(UUID uuid, int replyId, String packageName, int versionCode, String url) {
        handler.sendInstall(uuid, replyId, packageName, versionCode, url);
    }

    @SuppressWarnings("EmptyMethod")
    static void touch() {
    }

    @Override
    public void reportProgress(UUID uuid, int replyId, int result, long totalSent,
                               long totalGoal, byte installStatus) {
        nativeService.sendInstallAppResult(uuid, replyId, result, totalSent, totalGoal, installStatus);
    }

    @Override
    public void reportStatus(int status, String packageName) {
        nativeService.updateApp(status, packageName);
    }
}
