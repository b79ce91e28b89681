/*
 * Native-side binder for SbrcService. It installs a default SbrcClientFactory as controller and
 * tracks the most recent app callback. It saves state on unregister and restores it on the next
 * queryIdentitiesWithIds. It answers requests from the native side: install requests go to the
 * service, screenshots are fetched from the callback, and other requests get a plain async result.
 */
package bravoro.sbrc.miniservices;

import android.content.Context;
import android.os.RemoteException;

import bravoro.sbrc.ISbrcServiceCallback;
import bravoro.sbrc.Identity;
import bravoro.sbrc.menu.SideMenuHandler;

import java.util.UUID;

public final class SbrcServiceNative extends BaseServiceNative {
    final SbrcService service;

    public SbrcServiceNative(SbrcService service) {
        this.service = service;
        // A plain SbrcClientFactory is the controller until another one is set.
        setController(new SbrcClientFactory());
    }

    @Override
    protected final String getServiceName() {
        // Falls back to "?" when the label is null.
        CharSequence label = service.getApplicationInfo().loadLabel(service.getPackageManager());
        if (label == null) {
            return "?";
        }
        return label.toString();
    }

    @Override
    public final Context getContext() {
        return service;
    }

    @Override
    protected final ISbrcServiceCallback getFallbackClient() {
        return client;
    }

    @Override
    public final void removeClient(ISbrcServiceCallback callback) {
        // Clears the fallback client only when the given callback is the current one, so removing
        // a stale callback leaves a newer one in place.
        if (client == callback) {
            client = null;
        }
    }

    private ISbrcServiceCallback client;

    public final Identity[] queryIdentities(ISbrcServiceCallback callback) throws RemoteException {
        // The latest caller becomes the fallback client that getFallbackClient returns.
        this.client = callback;
        SbrcClientFactory.prepareLayout();
        return copyAllClients(nativeHandle);
    }

    public final Identity[] queryIdentitiesWithIds(ISbrcServiceCallback callback, int[] connectedCount) throws RemoteException {
        this.client = callback;
        // Network traffic is enabled whenever a callback queries here, and unregisterCallback
        // turns it off again.
        setNetworkTrafficEnabled(true);
        // Restores from the state saved by the last unregisterCallback. With none saved yet, it
        // reports zero connections and no identities; connectedCount must have at least one
        // element.
        if (savedState != null) {
            SbrcClientFactory.prepareLayout();
            return loadStates(nativeHandle,
                    savedState,
                    connectedCount);
        }
        connectedCount[0] = 0;
        return new Identity[0];
    }

    public final void unregisterCallback(ISbrcServiceCallback callback) throws RemoteException {
        // Traffic stays on while the payment window is active.
        if (!PaymentWindowActivity.isActive()) {
            setNetworkTrafficEnabled(false);
        }
        SideMenuHandler keyController = getController().getKeyController();
        if (keyController != null) {
            keyController.consumeSelection();
            keyController.scheduleHide();
        }
        // Each unregister overwrites the saved state, which the next queryIdentitiesWithIds
        // restores.
        savedState = saveState();
    }

    private byte[] savedState;

    @Override
    protected final void reportListApps(long id0, long id1, int req, int what) {
        // Answers with only the request id and no payload, as the other plain report methods below
        // do.
        sendAsyncResult(id0, id1, req);
    }

    @Override
    protected final void reportGetAppIcon(long id0, long id1, int req, String pkg, short width) {
        sendAsyncResult(id0, id1, req);
    }

    @Override
    protected final void reportStartApp(long id0, long id1, int req, String pkg) {
        sendAsyncResult(id0, id1, req);
    }

    @Override
    protected final void reportInstallApp(long id0, long id1, int replyKey, String packageName, int versionCode, String url, String param3, byte[] param4) {
        // The two longs are the high and low halves of the request UUID; the service posts the
        // install to its handler, and results arrive later through reportProgress.
        service.sendInstall(new UUID(id0, id1), replyKey, packageName, versionCode, url);
    }

    @Override
    protected final void reportCancelInstallApp(long id0, long id1, int req, String pkg) {
        SbrcService.touch();
    }

    @Override
    protected final void reportUninstallApp(long id0, long id1, int req, String pkg) {
        sendAsyncResult(id0, id1, req);
    }

    @Override
    protected final void reportMedia(long id0, long id1, int req, String url) {
        sendAsyncResult(id0, id1, req);
    }

    @Override
    protected final void reportSetName(String name) {
    }

    @Override
    protected final void reportReceivedText(long id0, long id1, String text) {
    }

    @Override
    protected final void reportScreenshot(long id0, long id1, int req) {
        // Asks the current client for a screenshot; with no client, a null result or a dead
        // callback, it answers with a plain async result instead.
        if (client != null) {
            try {
                byte[] data = client.getScreenshot();
                if (data != null) {
                    screenshotResult(nativeHandle, id0, id1, req, data);
                    return;
                }
            } catch (RemoteException e) {
                // fallthrough
            }
        }

        sendAsyncResult(id0, id1, req);
    }
}
