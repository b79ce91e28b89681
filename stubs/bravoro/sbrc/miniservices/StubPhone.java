/*
 * Records each call the TV makes through its Link as a name followed by the call's arguments,
 * which received and last read back by name. The user-side methods build values or events and pass
 * them to the service's report methods through act. act runs each one on a single daemon thread,
 * idling the main looper every millisecond until the call finishes and once more afterwards, and
 * rethrows a failure as IllegalStateException. pan keeps the start and last points between calls,
 * so a begin step must come first. The constructor packs the width into the high 16 bits of size
 * and the height into the low 16 bits.
 */
package bravoro.sbrc.miniservices;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import bravoro.sbrc.Event;
import bravoro.sbrc.Identity;
import bravoro.sbrc.ShareType;
import bravoro.sbrc.UserInterfaceMode;
import bravoro.sbrc.client.RemoteKey;
import bravoro.sbrc.events.PanEvent;
import bravoro.sbrc.events.PanState;
import bravoro.sbrc.events.SwipeEvent;
import bravoro.sbrc.events.TapEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Stand-in for a phone running the remote-control app, connected to the running service in place
 * of the TV's network engine. It is no device and speaks no network protocol: it records what the
 * TV sends it through its Link, and does what a phone's user does only when a test or the example
 * says so, calling the engine's report methods from a thread of its own and waiting for them,
 * idling the main looper meanwhile, as the TV's UI thread would run.
 */
public final class StubPhone implements BaseServiceNative.Link {
    public final Identity identity;
    private final BaseServiceNative service;
    private final int platform;
    private final int size;
    private final String features;
    private final ExecutorService thread = Executors.newSingleThreadExecutor(action -> {
        Thread phone = new Thread(action, "phone");
        phone.setDaemon(true);
        return phone;
    });
    /** What the TV has sent, in order: a name for the Link method, then its arguments. */
    private final List<Object[]> received = new CopyOnWriteArrayList<>();
    private float startX, startY, lastX, lastY;

    public StubPhone(BaseServiceNative service, Identity identity, int platform, int width,
            int height, String features) {
        this.service = service;
        this.identity = identity;
        this.platform = platform;
        this.size = width << 16 | height;
        this.features = features;
    }

    /** Every message of that name that the TV has sent, each as its arguments. */
    public List<Object[]> received(String what) {
        List<Object[]> found = new ArrayList<>();
        for (Object[] message : received) {
            if (message[0].equals(what)) {
                Object[] args = new Object[message.length - 1];
                System.arraycopy(message, 1, args, 0, args.length);
                found.add(args);
            }
        }
        return found;
    }

    /** The arguments of the last message of that name, or null. */
    public Object[] last(String what) {
        List<Object[]> found = received(what);
        return found.isEmpty() ? null : found.get(found.size() - 1);
    }

    private void record(Object... message) {
        received.add(message);
    }

    /** A user's action, done on the phone's thread. */
    private interface Action {
        void run() throws Exception;
    }

    /**
     * Does the user's action on the phone's thread and waits for it, then for what it left for
     * the main looper.
     */
    private void act(Action action) {
        Future<?> done = thread.submit(() -> {
            action.run();
            return null;
        });
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                done.get(1, TimeUnit.MILLISECONDS);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            } catch (TimeoutException e) {
                // Still running: let the main looper serve it.
            } catch (InterruptedException | ExecutionException e) {
                throw new IllegalStateException(e.getCause() != null ? e.getCause() : e);
            }
        }
    }

    private long id0() {
        return identity.deviceId.getMostSignificantBits();
    }

    private long id1() {
        return identity.deviceId.getLeastSignificantBits();
    }

    public void connect() {
        act(() -> service.reportConnect(this, identity, platform, size, features));
    }

    /** The user leaves: a DisconnectReason. */
    public void leave(bravoro.sbrc.DisconnectReason reason) {
        act(() -> service.reportDisconnect(id0(), id1(), reason.ordinal()));
    }

    public void pair(java.util.UUID userId, String name) {
        act(() -> service.reportPairing(id0(), id1(), userId.getMostSignificantBits(),
                userId.getLeastSignificantBits(), name));
    }

    /** Sends an event of this phone's device. */
    public void send(Event event) {
        event.deviceId = identity.deviceId;
        act(() -> service.reportEvent(event));
    }

    public void tap(int taps, int fingers) {
        TapEvent event = TapEvent.alloc();
        event.tapsCount = taps;
        event.fingersCount = fingers;
        send(event);
    }

    /** One step of a one-finger pan; relative and delta values follow from the steps before. */
    public void pan(PanState state, float x, float y) {
        if (state == PanState.kBegin) {
            startX = lastX = x;
            startY = lastY = y;
        }
        PanEvent event = PanEvent.alloc();
        event.x = x;
        event.y = y;
        event.dx = x - lastX;
        event.dy = y - lastY;
        event.relX = x - startX;
        event.relY = y - startY;
        event.fingersCount = 1;
        event.state = state;
        lastX = x;
        lastY = y;
        send(event);
    }

    public void swipe(float angle) {
        SwipeEvent event = SwipeEvent.alloc();
        event.angle = angle;
        event.tapsCount = 1;
        event.fingersCount = 1;
        event.state = PanState.kEnd;
        send(event);
    }

    public void press(RemoteKey key) {
        act(() -> service.reportKey(id0(), id1(), key.code));
    }

    /** Answers a request of the TV's. */
    public void answer(int requestId, int status, byte[] payload) {
        act(() -> service.reportAnswer(id0(), id1(), requestId, status, payload));
    }

    /** Types into a text input request; null confirms the input. */
    public void type(int requestId, String text) {
        act(() -> service.reportInputText(id0(), id1(), requestId, text,
                text != null ? text.length() : 0));
    }

    public void askScreenshot(int requestId) {
        act(() -> service.reportScreenshot(id0(), id1(), requestId));
    }

    public void askInstall(int requestId, String packageName, int versionCode, String url) {
        act(() -> service.reportInstallApp(id0(), id1(), requestId, packageName, versionCode,
                url, null, null));
    }

    public void askAppList(int requestId) {
        act(() -> service.reportListApps(id0(), id1(), requestId, 0));
    }

    public void askAppIcon(int requestId, String packageName) {
        act(() -> service.reportGetAppIcon(id0(), id1(), requestId, packageName, (short) 96));
    }

    public void askStartApp(int requestId, String packageName) {
        act(() -> service.reportStartApp(id0(), id1(), requestId, packageName));
    }

    public void askUninstall(int requestId, String packageName) {
        act(() -> service.reportUninstallApp(id0(), id1(), requestId, packageName));
    }

    public void askMedia(int requestId, String url) {
        act(() -> service.reportMedia(id0(), id1(), requestId, url));
    }

    @Override
    public void setLabel(String label) {
        record("label", label);
    }

    @Override
    public void setIcon(byte[] icon) {
        record("icon", icon);
    }

    @Override
    public void setTapDelay(boolean enable) {
        record("tapDelay", enable);
    }

    @Override
    public void setLongPressDuration(long duration) {
        record("longPress", duration);
    }

    @Override
    public void setSwipeDistance(int distance) {
        record("swipeDistance", distance);
    }

    @Override
    public void setInterfaceMode(UserInterfaceMode mode) {
        record("mode", mode);
    }

    @Override
    public void setEvents(int events) {
        record("events", events);
    }

    @Override
    public void vibrate() {
        record("vibrate");
    }

    @Override
    public void requestAvatar(int requestId, long expiry, int width, int height,
            int cornerRadius) {
        record("avatar", requestId, expiry, width, height, cornerRadius);
    }

    @Override
    public void requestShare(int requestId, long expiry, ShareType type, int width, int height,
            byte[] data) {
        record("share", requestId, expiry, type, width, height, data);
    }

    @Override
    public void requestTextInput(int requestId, long expiry, int inputType, int inputFlags,
            String hint, String text) {
        record("textInput", requestId, expiry, inputType, inputFlags, hint, text);
    }

    @Override
    public void requestPaymentOrder(int requestId, long expiry, String query) {
        record("paymentOrder", requestId, expiry, query);
    }

    @Override
    public void requestPaymentConfirm(int requestId, long expiry, long merchantId,
            long priceRmbCents, int orderRequestId, String orderCode) {
        record("paymentConfirm", requestId, expiry, merchantId, priceRmbCents, orderRequestId,
                orderCode);
    }

    @Override
    public void cancelRequest(int requestId) {
        record("cancel", requestId);
    }

    @Override
    public void result(int requestId, int status, byte[] data) {
        record("result", requestId, status, data);
    }

    @Override
    public void installProgress(int requestId, int result, long downloaded, long total,
            byte installStatus) {
        record("install", requestId, result, downloaded, total, installStatus);
    }

    @Override
    public void appStatus(int status, String packageName) {
        record("appStatus", status, packageName);
    }

    @Override
    public void disconnect() {
        record("disconnect");
    }
}
