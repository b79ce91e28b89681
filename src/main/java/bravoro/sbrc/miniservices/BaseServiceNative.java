/*
 * Keeps the connected phones and routes traffic both ways. The engine's report methods add, update
 * and remove Peer entries in nativeHandle. They offer each touch event first to the controller's
 * per-phone SbrcClient and then, if it was not taken, to the app's ISbrcServiceCallback. The
 * ISbrcService methods the app calls fan settings and requests out to each Peer's Link. Requests
 * get ids from an atomic counter and stay in requests until answered or cancelled, so late or
 * repeated answers are dropped. setController must run before start() and before any phone
 * connects, since controller is dereferenced directly in start, tellEvents and the event path.
 */
package bravoro.sbrc.miniservices;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import bravoro.sbrc.AsyncRequest;
import bravoro.sbrc.ClientRegistry;
import bravoro.sbrc.ConnectionState;
import bravoro.sbrc.DisconnectReason;
import bravoro.sbrc.Event;
import bravoro.sbrc.ISbrcService;
import bravoro.sbrc.ISbrcServiceCallback;
import bravoro.sbrc.Identity;
import bravoro.sbrc.InputTextInfo;
import bravoro.sbrc.PaymentOrderRequest;
import bravoro.sbrc.RightMenu;
import bravoro.sbrc.SbrcManager;
import bravoro.sbrc.ShareType;
import bravoro.sbrc.SubscriptionAction;
import bravoro.sbrc.UserInterfaceMode;
import bravoro.sbrc.client.RemoteKey;
import bravoro.sbrc.events.AccelerometerEvent;
import bravoro.sbrc.events.EdgeSwipeEvent;
import bravoro.sbrc.events.LongPressEvent;
import bravoro.sbrc.events.MotionEvent;
import bravoro.sbrc.events.PanEvent;
import bravoro.sbrc.events.ShakeEvent;
import bravoro.sbrc.events.SwipeEvent;
import bravoro.sbrc.events.TapEvent;
import bravoro.sbrc.events.TransformEvent;
import bravoro.sbrc.payment.PaymentDialogActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The service's core: the ISbrcService that the app binds, and the face of the engine that reaches
 * the phones. The engine calls the report methods on its own thread, never the main thread; what
 * goes to a phone goes through that phone's Link. The controller's clients, made by getController()
 * through a registry of their own, see each phone first.
 */
public abstract class BaseServiceNative extends ISbrcService.Stub {

    /** What the engine sends to one connected phone. */
    public interface Link {
        void setLabel(String label);

        void setIcon(byte[] icon);

        void setTapDelay(boolean enable);

        void setLongPressDuration(long duration);

        void setSwipeDistance(int distance);

        void setInterfaceMode(UserInterfaceMode mode);

        /** The event types the phone is to send. */
        void setEvents(int events);

        void vibrate();

        void requestAvatar(int requestId, long expiry, int width, int height, int cornerRadius);

        void requestShare(int requestId, long expiry, ShareType type, int width, int height,
                byte[] data);

        void requestTextInput(int requestId, long expiry, int inputType, int inputFlags,
                String hint, String text);

        void requestPaymentOrder(int requestId, long expiry, String query);

        void requestPaymentConfirm(int requestId, long expiry, long merchantId, long priceRmbCents,
                int orderRequestId, String orderCode);

        void cancelRequest(int requestId);

        /** The answer to one of the phone's own requests. */
        void result(int requestId, int status, byte[] data);

        void installProgress(int requestId, int result, long downloaded, long total,
                byte installStatus);

        /** The install status of a package, sent to every phone. */
        void appStatus(int status, String packageName);

        void disconnect();
    }

    /** A connected phone, as the engine knows it. */
    protected static final class Peer {
        final Link link;
        /**
         * Volatile because reportPairing replaces it on the engine thread while other threads read
         * it.
         */
        volatile Identity identity;
        final int platform;
        /** Width in the upper 16 bits, height in the lower. */
        final int size;
        final String features;
        /** The app's subscription for this phone. */
        volatile int events;

        Peer(Link link, Identity identity, int platform, int size, String features) {
            this.link = link;
            this.identity = identity;
            this.platform = platform;
            this.size = size;
            this.features = features;
        }
    }

    /** The connected phones by device id. */
    protected final Map<UUID, Peer> nativeHandle = new ConcurrentHashMap<>();
    /** The controller's clients, one for each connected phone. */
    private final ClientRegistry controllerClients = new ClientRegistry();
    /** Open requests to phones: the id and the event code that their answers carry. */
    private final Map<Integer, Integer> requests = new ConcurrentHashMap<>();
    /**
     * Ids start at 0 and grow by one for every request; getAndIncrement wraps to negative after
     * Integer.MAX_VALUE.
     */
    private final AtomicInteger nextRequestId = new AtomicInteger();
    private volatile SbrcClientFactory controller;
    /**
     * Starts true; app() returns null while it is false.
     */
    private volatile boolean trafficEnabled = true;
    /**
     * Set last in start() and first in stop(), so phones are turned away whenever the overlay and
     * controller are not attached.
     */
    private volatile boolean started;
    /** The subscription that phones get when they connect. */
    private int defaultEvents;
    private String label;
    private byte[] icon;
    private FrameLayout overlay;

    protected abstract String getServiceName();

    public abstract Context getContext();

    /** The app's callback, or null while no app is registered. */
    protected abstract ISbrcServiceCallback getFallbackClient();

    public abstract void removeClient(ISbrcServiceCallback callback);

    protected abstract void reportListApps(long id0, long id1, int req, int what);

    protected abstract void reportGetAppIcon(long id0, long id1, int req, String pkg, short width);

    protected abstract void reportStartApp(long id0, long id1, int req, String pkg);

    protected abstract void reportInstallApp(long id0, long id1, int replyKey, String packageName,
            int versionCode, String url, String param3, byte[] param4);

    protected abstract void reportCancelInstallApp(long id0, long id1, int req, String pkg);

    protected abstract void reportUninstallApp(long id0, long id1, int req, String pkg);

    protected abstract void reportMedia(long id0, long id1, int req, String url);

    protected abstract void reportSetName(String name);

    protected abstract void reportReceivedText(long id0, long id1, String text);

    protected abstract void reportScreenshot(long id0, long id1, int req);

    public final void setManager(SbrcManager manager) {
        // Sets the registry's manager field directly; no lock is taken.
        controllerClients.manager = manager;
    }

    public final SbrcClientFactory getController() {
        return controller;
    }

    /** Hands the controller's clients to the factory and tells the phones what it takes. */
    public final void setController(SbrcClientFactory factory) {
        // The factory and the registry's factory are changed together under the lock that every
        // other use of the registry takes. The phones are told the new mask only after the lock is
        // released.
        synchronized (controllerClients) {
            controller = factory;
            controllerClients.setFactory(factory);
        }
        refreshSubscriptions();
    }

    public final void refreshSubscriptions() {
        // The controller's mask is part of what every phone is told, so each phone is re-told its
        // mask after the controller changes.
        for (Peer peer : nativeHandle.values()) {
            tellEvents(peer);
        }
    }

    private void tellEvents(Peer peer) {
        // The phone sends the union of the app's and the controller's types. For example, app kTap
        // and controller kPan make the phone send both; reportEvent then filters per receiver.
        peer.link.setEvents(peer.events | controller.getEventMask());
    }

    /** While disabled, nothing that the phones do is passed to the app. */
    protected final void setNetworkTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    private ISbrcServiceCallback app() {
        // Returning null while traffic is disabled means every forwarding path's null check also
        // covers the disabled case.
        return trafficEnabled ? getFallbackClient() : null;
    }

    /** The app's label, or the service's name while the app has given none. */
    private String label() {
        return label != null ? label : getServiceName();
    }

    private Peer peer(long id0, long id1) {
        // Rebuilds the UUID from the halves that onIdentity and the callbacks use; returns null
        // for a phone that is not connected.
        return nativeHandle.get(new UUID(id0, id1));
    }

    /** Shows the overlay that the side menu draws in, and begins taking phones. */
    public final void start() {
        Context context = getContext();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        overlay = new FrameLayout(context);
        // TYPE_APPLICATION_OVERLAY from API 26, TYPE_SYSTEM_ALERT before it. With the
        // not-focusable and not-touchable flags, the full-screen overlay draws on top without
        // taking input.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).addView(overlay, params);
        // The controller gets the screen as a three-element array: width and height in pixels,
        // then density in dpi.
        controller.attach(this, overlay,
                new int[]{metrics.widthPixels, metrics.heightPixels, metrics.densityDpi});
        started = true;
    }

    /** Ends every phone's connection and removes the overlay. */
    public final void stop() {
        started = false;
        // Removing from a ConcurrentHashMap while iterating its values does not throw.
        for (Peer peer : nativeHandle.values()) {
            UUID deviceId = peer.identity.deviceId;
            peer.link.disconnect();
            nativeHandle.remove(deviceId);
            synchronized (controllerClients) {
                // Only the controller's clients hear of the disconnect here; unlike
                // reportDisconnect, the app's callback is not told.
                controllerClients.disconnect(deviceId, DisconnectReason.kLocalDisconnect);
            }
        }
        // Skips removal when start() never ran or stop() has already run.
        if (overlay != null) {
            WindowManager windows =
                    (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            windows.removeView(overlay);
            overlay = null;
        }
    }

    /**
     * A snapshot of identities, in the map's iteration order.
     */
    protected final Identity[] copyAllClients(Map<UUID, Peer> peers) {
        ArrayList<Identity> identities = new ArrayList<>();
        for (Peer peer : peers.values()) {
            identities.add(peer.identity);
        }
        return identities.toArray(new Identity[0]);
    }

    /** The phones connected now, for loadStates. */
    protected final byte[] saveState() {
        Parcel parcel = Parcel.obtain();
        parcel.writeTypedArray(copyAllClients(nativeHandle), 0);
        byte[] state = parcel.marshall();
        parcel.recycle();
        return state;
    }

    /**
     * The phones connected now, then those of the saved state that have gone; connectedCount[0] is
     * how many are connected.
     */
    protected final Identity[] loadStates(Map<UUID, Peer> peers, byte[] state,
            int[] connectedCount) {
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(state, 0, state.length);
        // Reads start from the beginning of the unmarshalled data.
        parcel.setDataPosition(0);
        Identity[] saved = parcel.createTypedArray(Identity.CREATOR);
        parcel.recycle();
        // Example: A and B are connected and the saved state holds B and C; the result is [A, B,
        // C] with connectedCount[0] = 2. Entries at index connectedCount[0] and beyond are phones
        // that have gone.
        ArrayList<Identity> identities = new ArrayList<>(Arrays.asList(copyAllClients(peers)));
        connectedCount[0] = identities.size();
        for (Identity identity : saved) {
            if (!peers.containsKey(identity.deviceId)) {
                identities.add(identity);
            }
        }
        return identities.toArray(new Identity[0]);
    }

    /** The engine: a phone has connected. Until start(), phones are turned away. */
    final void reportConnect(Link link, Identity identity, int platform, int size,
            String features) throws RemoteException {
        // A rejected phone leaves no Peer behind, and neither the controller nor the app hears of
        // it.
        if (!started) {
            link.disconnect();
            return;
        }
        Peer peer = new Peer(link, identity, platform, size, features);
        peer.events = defaultEvents;
        // A second connect with the same device id replaces the earlier Peer.
        nativeHandle.put(identity.deviceId, peer);
        // The phone gets its label, icon and event mask before the controller's clients and the
        // app hear of it.
        link.setLabel(label());
        link.setIcon(icon);
        tellEvents(peer);
        // The controller's registry learns of the phone before the app does.
        synchronized (controllerClients) {
            controllerClients.connect(identity);
        }
        ISbrcServiceCallback app = app();
        if (app != null) {
            // The UUIDs are split into their most and least significant halves; peer(id0, id1)
            // joins them back.
            app.onIdentity(identity.deviceId.getMostSignificantBits(),
                    identity.deviceId.getLeastSignificantBits(),
                    identity.userId.getMostSignificantBits(),
                    identity.userId.getLeastSignificantBits(), identity.nickname);
        }
    }

    /** The engine: a phone has gone, for a DisconnectReason's ordinal. */
    final void reportDisconnect(long id0, long id1, int reason) throws RemoteException {
        UUID deviceId = new UUID(id0, id1);
        // An unknown or already removed phone returns here. A disconnect that is reported twice,
        // such as by disconnect() and then by the engine, notifies only once.
        if (nativeHandle.remove(deviceId) == null) {
            return;
        }
        synchronized (controllerClients) {
            // The int is turned back into a DisconnectReason by DisconnectReason.valueOf.
            controllerClients.disconnect(deviceId, DisconnectReason.valueOf(reason));
        }
        ISbrcServiceCallback app = app();
        if (app != null) {
            app.onDisconnect(id0, id1, reason);
        }
    }

    /** The engine: a phone has paired with a user. */
    final void reportPairing(long id0, long id1, long user0, long user1, String name)
            throws RemoteException {
        Peer peer = peer(id0, id1);
        if (peer == null) {
            return;
        }
        // The whole Identity is replaced with the same device id, so readers see either the old or
        // the new one, never a mix.
        peer.identity = new Identity(id0, id1, user0, user1, name);
        synchronized (controllerClients) {
            controllerClients.updateIdentity(peer.identity.deviceId, peer.identity.userId, name);
        }
        ISbrcServiceCallback app = app();
        if (app != null) {
            app.onPairing(id0, id1, user0, user1, name);
        }
    }

    /**
     * The engine: a touch or sensor event. The controller's client sees it first if the controller
     * takes its type; the app gets it if that client did not take it and the app subscribed to it.
     */
    final void reportEvent(Event event) throws RemoteException {
        Peer peer = nativeHandle.get(event.deviceId);
        // Events from unknown phones are dropped. The controller's client is offered the event
        // before the app's subscription is checked.
        if (peer == null || takenByController(event)) {
            return;
        }
        ISbrcServiceCallback app = app();
        // Tests only the app's own bits. For example, with events = kTap | kPan, a kShake event
        // stops here, even if the controller's mask made the phone send it.
        if (app == null || (peer.events & event.type()) == 0) {
            return;
        }
        long id0 = event.deviceId.getMostSignificantBits();
        long id1 = event.deviceId.getLeastSignificantBits();
        switch (event.type()) {
            case Event.kTap: {
                TapEvent e = (TapEvent) event;
                app.onTap(id0, id1, e.tapsCount, e.fingersCount);
                break;
            }
            case Event.kPan: {
                PanEvent e = (PanEvent) event;
                app.onPan(id0, id1, e.x, e.y, e.dx, e.dy, e.relX, e.relY, e.fingerId,
                        e.fingersCount, e.state.ordinal());
                break;
            }
            // A shake carries nothing beyond the device id.
            case Event.kShake:
                app.onShake(id0, id1);
                break;
            case Event.kSwipe: {
                SwipeEvent e = (SwipeEvent) event;
                app.onSwipe(id0, id1, e.tapsCount, e.fingersCount, e.angle, e.state.ordinal());
                break;
            }
            case Event.kEdgeSwipe: {
                EdgeSwipeEvent e = (EdgeSwipeEvent) event;
                app.onEdgeSwipe(id0, id1, e.fromEdge.value(), e.toEdge.value());
                break;
            }
            case Event.kAccelerometer: {
                AccelerometerEvent e = (AccelerometerEvent) event;
                app.onAccelerometer(id0, id1, e.x, e.y, e.z);
                break;
            }
            case Event.kLongPress: {
                LongPressEvent e = (LongPressEvent) event;
                app.onLongPress(id0, id1, e.tapsCount, e.fingersCount);
                break;
            }
            case Event.kMotion: {
                MotionEvent e = (MotionEvent) event;
                app.onMotion(id0, id1, e.accelerationX, e.accelerationY, e.accelerationZ,
                        e.gravityX, e.gravityY, e.gravityZ,
                        e.magneticFieldX, e.magneticFieldY, e.magneticFieldZ,
                        e.angularVelocityX, e.angularVelocityY, e.angularVelocityZ,
                        e.orientationX, e.orientationY, e.orientationZ, e.orientationW,
                        e.availableData);
                break;
            }
            case Event.kTransform: {
                TransformEvent e = (TransformEvent) event;
                app.onTransform(id0, id1, e.x, e.y, e.angle, e.shortRadius, e.longRadius,
                        e.fingersCount, e.state.ordinal());
                break;
            }
            // Types not listed are not forwarded.
            default:
                break;
        }
    }

    /**
     * Whether the controller's client takes the event: it is active, or consumes the event. The
     * registry's lock is not held meanwhile, since the client may wait for the main thread.
     */
    private boolean takenByController(Event event) {
        // The lock is held only inside controllerClient, not while the client's handlers run.
        SbrcClient client = controllerClient(event.deviceId);
        if (client == null || (controller.getEventMask() & event.type()) == 0) {
            return false;
        }
        // Read before dispatch, so an active client takes the event even if its handler does not
        // mark it consumed.
        boolean taken = client.isActive();
        // Reset before each dispatch, so only a handler called for this event can mark it
        // consumed.
        SbrcClientFactory.eventsConsumed.set(false);
        switch (event.type()) {
            case Event.kTap: client.onTap((TapEvent) event); break;
            case Event.kPan: client.onPan((PanEvent) event); break;
            case Event.kShake: client.onShake((ShakeEvent) event); break;
            case Event.kSwipe: client.onSwipe((SwipeEvent) event); break;
            case Event.kEdgeSwipe: client.onEdgeSwipe((EdgeSwipeEvent) event); break;
            case Event.kAccelerometer: client.onAccelerometer((AccelerometerEvent) event); break;
            case Event.kLongPress: client.onLongPress((LongPressEvent) event); break;
            case Event.kMotion: client.onMotion((MotionEvent) event); break;
            case Event.kTransform: client.onTransform((TransformEvent) event); break;
            default: break;
        }
        return taken || SbrcClientFactory.eventsConsumed.get();
    }

    private SbrcClient controllerClient(UUID deviceId) {
        synchronized (controllerClients) {
            return (SbrcClient) controllerClients.getClient(deviceId);
        }
    }

    /** The engine: a key of the phone's remote, a client.RemoteKey code. */
    final void reportKey(long id0, long id1, byte code) {
        // Remote keys go only to the controller's client; with no client the key is dropped and
        // the app never sees it.
        SbrcClient client = controllerClient(new UUID(id0, id1));
        if (client != null) {
            client.handleButton(RemoteKey.fromCode(code));
        }
    }

    /**
     * The engine: a phone's answer to a request. The controller decides which request id, if
     * any, the app hears of.
     */
    final void reportAnswer(long id0, long id1, int requestId, int status, byte[] payload) {
        // Removed first, so an answer to an unknown, cancelled or already answered id is dropped.
        Integer event = requests.remove(requestId);
        if (event == null) {
            return;
        }
        // onAnswer returns the id to report, or -1 to keep the answer from the app.
        int reported = controller.onAnswer(this, requestId, status);
        if (reported != -1) {
            // The event code stored by newRequest is passed to the app with the answer.
            reportAsyncResponse(reported, status, event, payload, id0, id1);
        }
    }

    /** The engine: text typed on a phone for a text input request, or null once confirmed. */
    final void reportInputText(long id0, long id1, int requestId, String text, int cursor)
            throws RemoteException {
        ISbrcServiceCallback app = app();
        // Only checks that the request is open and leaves it in requests; its final answer still
        // arrives through reportAnswer. A null text means the input was confirmed.
        if (app != null && requests.containsKey(requestId)) {
            app.onInputText(requestId, AsyncRequest.kOk, 0,
                    text != null ? InputTextInfo.updated(text, cursor) : InputTextInfo.confirmed(),
                    id0, id1);
        }
    }

    /** Tells the app the result of one of its requests. */
    public final void reportAsyncResponse(int requestId, int status, int event, byte[] payload,
            long id0, long id1) {
        ISbrcServiceCallback app = app();
        if (app != null) {
            try {
                app.onMessage(requestId, status, event, payload, id0, id1);
            } catch (RemoteException e) {
                // A callback that fails is handed to removeClient.
                removeClient(app);
            }
        }
    }

    /** Answers a phone's request that the service does not serve. */
    protected final void sendAsyncResult(long id0, long id1, int req) {
        Peer peer = peer(id0, id1);
        if (peer != null) {
            // Answers kUnsupported with no data.
            peer.link.result(req, AsyncRequest.kUnsupported, null);
        }
    }

    protected final void screenshotResult(Map<UUID, Peer> peers, long id0, long id1, int req,
            byte[] jpeg) {
        // Looks the phone up in the map it is given, not in nativeHandle.
        Peer peer = peers.get(new UUID(id0, id1));
        if (peer != null) {
            peer.link.result(req, AsyncRequest.kOk, jpeg);
        }
    }

    final void sendInstallAppResult(UUID deviceId, int replyId, int result, long downloaded,
            long total, byte installStatus) {
        Peer peer = nativeHandle.get(deviceId);
        if (peer != null) {
            peer.link.installProgress(replyId, result, downloaded, total, installStatus);
        }
    }

    final void updateApp(int status, String packageName) {
        // Sent to every connected phone; no Peer or request state changes.
        for (Peer peer : nativeHandle.values()) {
            peer.link.appStatus(status, packageName);
        }
    }

    private int newRequest(int event) {
        // The id is registered before the caller sends anything to the phone, so an answer that
        // arrives at once is found.
        int requestId = nextRequestId.getAndIncrement();
        requests.put(requestId, event);
        return requestId;
    }

    @Override
    public final void setLabel(String label) {
        // Stored for phones that connect later; setting null falls back to the service's name
        // through label().
        this.label = label;
        for (Peer peer : nativeHandle.values()) {
            peer.link.setLabel(label());
        }
    }

    @Override
    public final void setIcon(byte[] icon) {
        // Stored and sent in reportConnect to phones that connect later.
        this.icon = icon;
        for (Peer peer : nativeHandle.values()) {
            peer.link.setIcon(icon);
        }
    }

    @Override
    public final void enableMultipleTapDelay(boolean enable) {
        // Unlike the label, icon and subscription, this setting is not stored; phones that connect
        // later do not get it. The same holds for the long-press and swipe settings below.
        for (Peer peer : nativeHandle.values()) {
            peer.link.setTapDelay(enable);
        }
    }

    @Override
    public final void setLongPressDuration(long duration) {
        for (Peer peer : nativeHandle.values()) {
            peer.link.setLongPressDuration(duration);
        }
    }

    @Override
    public final void setSwipeDistance(int distance) {
        for (Peer peer : nativeHandle.values()) {
            peer.link.setSwipeDistance(distance);
        }
    }

    @Override
    public final void enableMultipleTapDelayWithId(long id0, long id1, boolean enable) {
        Peer peer = peer(id0, id1);
        if (peer != null) {
            peer.link.setTapDelay(enable);
        }
    }

    @Override
    public final void setLongPressDurationWithId(long id0, long id1, long duration) {
        Peer peer = peer(id0, id1);
        if (peer != null) {
            peer.link.setLongPressDuration(duration);
        }
    }

    @Override
    public final void setSwipeDistanceWithId(long id0, long id1, int distance) {
        Peer peer = peer(id0, id1);
        if (peer != null) {
            peer.link.setSwipeDistance(distance);
        }
    }

    @Override
    public final void subscribe(int events, int action) {
        // Applied to the stored default and to each connected phone. Each phone is then re-told
        // its mask with the controller's types added.
        SubscriptionAction subscription = SubscriptionAction.valueOf(action);
        defaultEvents = subscription.apply(defaultEvents, events);
        for (Peer peer : nativeHandle.values()) {
            peer.events = subscription.apply(peer.events, events);
            tellEvents(peer);
        }
    }

    @Override
    public final void subscribeWithId(long id0, long id1, int events, int action) {
        Peer peer = peer(id0, id1);
        if (peer != null) {
            // Changes only this phone; defaultEvents is left as it is.
            peer.events = SubscriptionAction.valueOf(action).apply(peer.events, events);
            tellEvents(peer);
        }
    }

    @Override
    public final void vibrate() {
        for (Peer peer : nativeHandle.values()) {
            peer.link.vibrate();
        }
    }

    @Override
    public final void vibrateWithId(long id0, long id1) {
        Peer peer = peer(id0, id1);
        if (peer != null) {
            peer.link.vibrate();
        }
    }

    @Override
    public final int computeScore(long arg0, long arg1, long arg2, int arg3, int arg4, int arg5) {
        // A negative status marks an error here, as it does for the request methods below.
        return -AsyncRequest.kUnsupported;
    }

    @Override
    public final int computeScoreWithPayload(long arg0, long arg1, long arg2, int arg3, int arg4,
            int arg5, byte[] arg6) {
        return -AsyncRequest.kUnsupported;
    }

    /** Disconnects a phone from this side. */
    @Override
    public final void disconnect(long id0, long id1) throws RemoteException {
        Peer peer = peer(id0, id1);
        if (peer != null) {
            // Disconnects the link, then runs the same path as an engine-reported disconnect with
            // kLocalDisconnect. Because reportDisconnect removes the entry first, a later engine
            // report for the same phone is ignored.
            peer.link.disconnect();
            reportDisconnect(id0, id1, DisconnectReason.kLocalDisconnect.ordinal());
        }
    }

    @Override
    public final int getStatusCode(long id0, long id1) {
        // Returned as the ordinal of a ConnectionState.
        return (peer(id0, id1) != null ? ConnectionState.kConnected : ConnectionState.kDisconnected)
                .ordinal();
    }

    /** The phone's platform, or 0 (unknown). */
    @Override
    public final int getPlatform(long id0, long id1) {
        Peer peer = peer(id0, id1);
        return peer != null ? peer.platform : 0;
    }

    /** The phone's screen size, width in the upper 16 bits, or 0. */
    @Override
    public final int getSize(long id0, long id1) {
        Peer peer = peer(id0, id1);
        // Example of the packing: 1080 by 1920 gives 1080 << 16 | 1920 = 70780800.
        return peer != null ? peer.size : 0;
    }

    /** The phone's features as JSON, or "" (no features). */
    @Override
    public final String getFeatures(long id0, long id1) {
        Peer peer = peer(id0, id1);
        return peer != null ? peer.features : "";
    }

    @Override
    public final void setInteractionMode(byte type0, byte type1, byte type2, byte type3, byte rows,
            byte columns, boolean landscape) {
        UserInterfaceMode mode =
                new UserInterfaceMode(type0, type1, type2, type3, rows, columns, landscape);
        // The controller and every client are switched under the registry's lock; the phones are
        // told outside it.
        synchronized (controllerClients) {
            controller.setLandscape(landscape);
            for (ClientRegistry.ClientEntry entry : controllerClients.clients.values()) {
                ((SbrcClient) entry.client).internalSetLandscape(landscape);
            }
        }
        for (Peer peer : nativeHandle.values()) {
            peer.link.setInterfaceMode(mode);
        }
    }

    @Override
    public final void setInteractionModeWithId(long id0, long id1, byte type0, byte type1,
            byte type2, byte type3, byte rows, byte columns, boolean landscape) {
        Peer peer = peer(id0, id1);
        if (peer == null) {
            return;
        }
        // Looked up by the stored identity's device id, which equals new UUID(id0, id1).
        SbrcClient client = controllerClient(peer.identity.deviceId);
        if (client != null) {
            client.internalSetLandscape(landscape);
        }
        peer.link.setInterfaceMode(
                new UserInterfaceMode(type0, type1, type2, type3, rows, columns, landscape));
    }

    /** A payment order: the controller decides whether it may go to the phone. */
    @Override
    public final int requestPaymentOrder(ISbrcServiceCallback callback, long id0, long id1,
            long expiry, String query) {
        Peer peer = peer(id0, id1);
        // Checked in this order: the phone, then the controller's approval, and only then is an id
        // registered. A rejected order consumes no id.
        if (peer == null) {
            return -AsyncRequest.kNoSuchPeer;
        }
        if (!controller.checkRequest(callback, id0, id1, query)) {
            return -AsyncRequest.kBlocked;
        }
        int requestId = newRequest(PaymentOrderRequest.kPaymentOrderTypeCode);
        // The dialog learns the id before the phone is asked.
        PaymentDialogActivity.setExpectedRequestId(requestId);
        peer.link.requestPaymentOrder(requestId, expiry, query);
        return requestId;
    }

    /** The confirmation of a payment order; its answer maps back to the order. */
    @Override
    public final int requestPaymentConfirm(ISbrcServiceCallback callback, long id0, long id1,
            long expiry, long merchantId, long priceRmbCents, int orderRequestId, String orderCode)
            throws RemoteException {
        Peer peer = peer(id0, id1);
        if (peer == null) {
            return -AsyncRequest.kNoSuchPeer;
        }
        // This path has no controller check. The confirm's id is recorded against the order's id
        // so that its answer maps back to the order.
        int requestId = newRequest(PaymentOrderRequest.kPaymentConfirmTypeCode);
        PaymentDialogActivity.recordResultCode(orderRequestId, requestId);
        peer.link.requestPaymentConfirm(requestId, expiry, merchantId, priceRmbCents,
                orderRequestId, orderCode);
        return requestId;
    }

    @Override
    public final int requestAvatar(ISbrcServiceCallback callback, long id0, long id1,
            long expiry, int width, int height, int cornerRadius) {
        Peer peer = peer(id0, id1);
        if (peer == null) {
            return -AsyncRequest.kNoSuchPeer;
        }
        // Event code 0 marks an avatar request; shares and text input below use it too.
        int requestId = newRequest(0);
        peer.link.requestAvatar(requestId, expiry, width, height, cornerRadius);
        return requestId;
    }

    @Override
    public final int requestShare(ISbrcServiceCallback callback, long id0, long id1,
            long expiry, int type, int width, int height, byte[] data) {
        Peer peer = peer(id0, id1);
        if (peer == null) {
            return -AsyncRequest.kNoSuchPeer;
        }
        int requestId = newRequest(0);
        // The int from the app is turned into a ShareType by ShareType.valueOf.
        peer.link.requestShare(requestId, expiry, ShareType.valueOf(type), width, height, data);
        return requestId;
    }

    @Override
    public final int requestTextInput(ISbrcServiceCallback callback, long id0, long id1,
            long expiry, int inputType, int inputFlags, String hint, String text) {
        Peer peer = peer(id0, id1);
        if (peer == null) {
            return -AsyncRequest.kNoSuchPeer;
        }
        int requestId = newRequest(0);
        peer.link.requestTextInput(requestId, expiry, inputType, inputFlags, hint, text);
        return requestId;
    }

    /** Withdraws a request from the phone. */
    @Override
    public final void cancelRequest(long id0, long id1, int requestId) {
        Peer peer = peer(id0, id1);
        // The entry is removed even when the phone is gone, so a late answer is dropped. The phone
        // is told only when the request was still open.
        if (requests.remove(requestId) != null && peer != null) {
            peer.link.cancelRequest(requestId);
        }
    }

    @Override
    public final void setRightMenu(RightMenu menu) {
        // Passed straight to the controller.
        controller.setRightMenu(menu);
    }
}
