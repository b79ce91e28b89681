/*
 * Turns binder callbacks from the remote-control service into calls on SbrcManager and on the
 * Client objects it tracks. Each sender arrives as two longs, which are joined into a UUID where a
 * client has to be looked up. Request results (onMessage, onLegacyMessage, onInputText) go to
 * manager.completeRequest, and connection changes (onIdentity, onDisconnect, onPairing) update the
 * manager's client set. Gesture and sensor callbacks are copied into an event object from alloc
 * and handed to the matching Client, and are dropped for senders the manager cannot resolve.
 * getScreenshot is the only callback that returns data: the bytes the manager captures.
 */
package bravoro.sbrc;

import android.os.RemoteException;

import bravoro.sbrc.events.AccelerometerEvent;
import bravoro.sbrc.events.Edge;
import bravoro.sbrc.events.EdgeSwipeEvent;
import bravoro.sbrc.events.LongPressEvent;
import bravoro.sbrc.events.MotionEvent;
import bravoro.sbrc.events.PanEvent;
import bravoro.sbrc.events.PanState;
import bravoro.sbrc.events.ShakeEvent;
import bravoro.sbrc.events.SwipeEvent;
import bravoro.sbrc.events.TapEvent;
import bravoro.sbrc.events.TransformEvent;

import java.nio.charset.Charset;
import java.util.UUID;

/**
 * Extends the generated Stub, so Stub.onTransact unpacks each incoming transaction and calls these
 * overrides; calls from another process run on a binder thread, not the main thread.
 */
final class CallbackDispatcher extends ISbrcServiceCallback.Stub {

    /**
     * Every callback reads or changes state through this manager, which is set once at
     * construction.
     */
    private final SbrcManager manager;

    public CallbackDispatcher(SbrcManager manager) {
        this.manager = manager;
    }

    /**
     * Funnels the older message shape into onMessage with event 0 and both source halves 0, so it
     * passes through the same payload switch and ends in completeRequest like any other response.
     */
    @Override
    @Deprecated
    public final void onLegacyMessage(int requestId, int status, byte[] data) {
        onMessage(requestId, status, 0, data, 0, 0);
    }

    @Override
    public final void onMessage(int requestId, int status, int event, byte[] payload, long srcMostSig, long srcLeastSig) {
        // Holds the raw bytes unless one of the two payment codes below replaces them with parsed
        // text, so completeRequest gets a byte array, a payment response object, or null when the
        // sender wrote no payload.
        Object data = payload;
        if (data != null) {
            // Payment order responses arrive as UTF-8 text and are parsed here.
            switch (event) {
                // Case labels must be compile-time constants, so both payment type codes are
                // constants on PaymentOrderRequest and must differ from each other.
                case PaymentOrderRequest.kPaymentConfirmTypeCode:
                    data = PaymentOrderResponse.create(new String(payload, Charset.forName("UTF-8")));
                    break;
                // For the order type code the decoded text goes to createErrorOnly instead of
                // create; any other event code leaves the byte array untouched.
                case PaymentOrderRequest.kPaymentOrderTypeCode:
                    data = PaymentOrderResponse.createErrorOnly(new String(payload, Charset.forName("UTF-8")));
                    break;
                default:
            }
        }
        // The source halves are passed on as two longs here, not joined into a UUID as the gesture
        // callbacks do.
        this.manager.completeRequest(requestId, status, data, srcMostSig, srcLeastSig);
    }

    @Override
    public final void onIdentity(long srcMostSig, long srcLeastSig, long destMostSig, long destLeastSig, String name) {
        // Builds an Identity from both id pairs and the name and registers it; the gesture
        // callbacks below reach a sender only once clientWithId can resolve its UUID.
        this.manager.addClient(new Identity(srcMostSig, srcLeastSig, destMostSig, destLeastSig, name));
    }

    @Override
    public final void onDisconnect(long srcMostSig, long srcLeastSig, int disconnectReason) {
        // The integer reason is converted with DisconnectReason.valueOf before the client, found
        // by source UUID, is removed.
        this.manager.removeClient(new UUID(srcMostSig, srcLeastSig), DisconnectReason.valueOf(disconnectReason));
    }

    @Override
    public final void onTap(long srcMostSig, long srcLeastSig, int tapsCount, int fingersCount) {
        // new UUID(most, least) rebuilds the sender id from the two 64-bit halves the Proxy wrote;
        // for example, halves 1 and 2 give 00000000-0000-0001-0000-000000000002.
        UUID sourceId = new UUID(srcMostSig, srcLeastSig);
        Client client = this.manager.clientWithId(sourceId);
        // A sender that clientWithId cannot resolve is ignored before any event is allocated, so
        // that tap is lost.
        if (client != null) {
            TapEvent event = TapEvent.alloc();
            try {
                event.deviceId = sourceId;
                event.tapsCount = tapsCount;
                event.fingersCount = fingersCount;
                client.onTap(event);
            } finally {
                // Runs from finally, so recycle happens whether client.onTap returns normally or
                // throws; every handler below follows the same alloc, fill, dispatch, recycle
                // order.
                event.recycle();
            }
        }
    }

    @Override
    public final void onPan(long srcMostSig, long srcLeastSig, float x, float y, float dx, float dy, float rx, float ry, int fingerID, int fingersCount, int state) {
        UUID sourceId = new UUID(srcMostSig, srcLeastSig);
        Client client = this.manager.clientWithId(sourceId);
        if (client != null) {
            PanEvent event = PanEvent.alloc();
            try {
                event.deviceId = sourceId;
                event.x = x;
                event.y = y;
                event.dx = dx;
                event.dy = dy;
                event.relX = rx;
                event.relY = ry;
                event.fingerId = fingerID;
                event.fingersCount = fingersCount;
                // The raw state integer goes through PanState.valueOf; onSwipe and onTransform
                // convert their state the same way.
                event.state = PanState.valueOf(state);
                client.onPan(event);
            } finally {
                event.recycle();
            }
        }
    }

    @Override
    public final void onSwipe(long srcMostSig, long srcLeastSig, int tapsCount, int fingersCount, float angle, int state) {
        UUID sourceId = new UUID(srcMostSig, srcLeastSig);
        Client client = this.manager.clientWithId(sourceId);
        if (client != null) {
            SwipeEvent event = SwipeEvent.alloc();
            try {
                event.deviceId = sourceId;
                event.angle = angle;
                event.state = PanState.valueOf(state);
                event.tapsCount = tapsCount;
                event.fingersCount = fingersCount;
                client.onSwipe(event);
            } finally {
                event.recycle();
            }
        }
    }

    @Override
    public final void onShake(long srcMostSig, long srcLeastSig) {
        UUID sourceId = new UUID(srcMostSig, srcLeastSig);
        Client client = this.manager.clientWithId(sourceId);
        if (client != null) {
            ShakeEvent event = ShakeEvent.alloc();
            try {
                event.deviceId = sourceId;
                client.onShake(event);
            } finally {
                event.recycle();
            }
        }
    }

    @Override
    public final void onEdgeSwipe(long srcMostSig, long srcLeastSig, int fromEdge, int toEdge) {
        UUID sourceId = new UUID(srcMostSig, srcLeastSig);
        Client client = this.manager.clientWithId(sourceId);
        if (client != null) {
            EdgeSwipeEvent event = EdgeSwipeEvent.alloc();
            try {
                event.deviceId = sourceId;
                event.fromEdge = Edge.valueOf(fromEdge);
                event.toEdge = Edge.valueOf(toEdge);
                client.onEdgeSwipe(event);
            } finally {
                event.recycle();
            }
        }
    }

    @Override
    public final void onAccelerometer(long srcMostSig, long srcLeastSig, float x, float y, float z) {
        UUID sourceId = new UUID(srcMostSig, srcLeastSig);
        Client client = this.manager.clientWithId(sourceId);
        if (client != null) {
            AccelerometerEvent event = AccelerometerEvent.alloc();
            try {
                event.deviceId = sourceId;
                event.x = x;
                event.y = y;
                event.z = z;
                client.onAccelerometer(event);
            } finally {
                event.recycle();
            }
        }
    }

    @Override
    public final void onMotion(long srcMostSig, long srcLeastSig, float accelerationX,
            float accelerationY, float accelerationZ, float gravityX, float gravityY,
            float gravityZ, float magneticFieldX, float magneticFieldY, float magneticFieldZ,
            float angularVelocityX, float angularVelocityY, float angularVelocityZ,
            float attitudeX, float attitudeY, float attitudeZ, float attitudeW,
            byte availableData) {
        UUID sourceId = new UUID(srcMostSig, srcLeastSig);
        Client client = this.manager.clientWithId(sourceId);
        if (client != null) {
            MotionEvent event = MotionEvent.alloc();
            try {
                event.deviceId = sourceId;
                event.accelerationX = accelerationX;
                event.accelerationY = accelerationY;
                event.accelerationZ = accelerationZ;
                event.gravityX = gravityX;
                event.gravityY = gravityY;
                event.gravityZ = gravityZ;
                event.magneticFieldX = magneticFieldX;
                event.magneticFieldY = magneticFieldY;
                event.magneticFieldZ = magneticFieldZ;
                event.angularVelocityX = angularVelocityX;
                event.angularVelocityY = angularVelocityY;
                event.angularVelocityZ = angularVelocityZ;
                event.orientationX = attitudeX;
                event.orientationY = attitudeY;
                event.orientationZ = attitudeZ;
                event.orientationW = attitudeW;
                // The byte is copied exactly as the service sent it; nothing here interprets its
                // bits.
                event.availableData = availableData;
                client.onMotion(event);
            } finally {
                event.recycle();
            }
        }
    }

    @Override
    public final void onLongPress(long srcMostSig, long srcLeastSig, int currentTouches, int totalTouches) {
        UUID sourceId = new UUID(srcMostSig, srcLeastSig);
        Client client = this.manager.clientWithId(sourceId);
        if (client != null) {
            LongPressEvent event = LongPressEvent.alloc();
            try {
                event.deviceId = sourceId;
                // The counts land in differently named fields: currentTouches goes to tapsCount
                // and totalTouches to fingersCount.
                event.tapsCount = currentTouches;
                event.fingersCount = totalTouches;
                client.onLongPress(event);
            } finally {
                event.recycle();
            }
        }
    }

    @Override
    public final void onTransform(long srcMostSig, long srcLeastSig, int x, int y, float angle, int shortAxisLength, int longAxisLength, int currentTouches, int state) {
        UUID sourceId = new UUID(srcMostSig, srcLeastSig);
        Client client = this.manager.clientWithId(sourceId);
        if (client != null) {
            TransformEvent event = TransformEvent.alloc();
            try {
                event.deviceId = sourceId;
                event.x = x;
                event.y = y;
                event.angle = angle;
                // The integer axis lengths are stored without scaling as shortRadius and
                // longRadius.
                event.shortRadius = shortAxisLength;
                event.longRadius = longAxisLength;
                event.fingersCount = currentTouches;
                event.state = PanState.valueOf(state);
                client.onTransform(event);
            } finally {
                event.recycle();
            }
        }
    }

    @Override
    public final void onPairing(long srcMostSig, long srcLeastSig, long destMostSig, long destLeastSig, String name) {
        // Only the name changes; the source and destination halves are joined into UUIDs before
        // the manager is called.
        this.manager.updateClientName(new UUID(srcMostSig, srcLeastSig), new UUID(destMostSig, destLeastSig), name);
    }

    @Override
    public final byte[] getScreenshot() {
        // The returned bytes are written into the reply parcel by Stub.onTransact, and the remote
        // caller blocks until this method returns, so a slow capture stalls that caller.
        return this.manager.captureScreen();
    }

    @Override
    public final void onInputText(int requestId, int status, int event, InputTextInfo payload, long srcMostSig, long srcLeastSig) throws RemoteException {
        // The InputTextInfo is passed through as is and is null when the sender wrote the absent
        // marker; the event code argument is not used here.
        this.manager.completeRequest(requestId, status, payload, srcMostSig, srcLeastSig);
    }
}
