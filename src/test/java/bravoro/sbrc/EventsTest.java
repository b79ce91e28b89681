/*
 * Sends each kind of event from a StubPhone and checks which of them reach the app's client,
 * recorded in Tv.events, according to subscriptions made for all phones, for one device and for
 * one client. The phone's events message carries the mask the service currently asks of it, which
 * always keeps kPan for the side menu. The last test shows the menu claiming a pan that begins
 * near the left edge, so the app never sees it.
 */
package bravoro.sbrc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import bravoro.sbrc.events.AccelerometerEvent;
import bravoro.sbrc.events.Edge;
import bravoro.sbrc.events.EdgeSwipeEvent;
import bravoro.sbrc.events.LongPressEvent;
import bravoro.sbrc.events.MotionEvent;
import bravoro.sbrc.events.PanEvent;
import bravoro.sbrc.events.PanState;
import bravoro.sbrc.events.ShakeEvent;
import bravoro.sbrc.events.TransformEvent;
import bravoro.sbrc.miniservices.StubPhone;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A phone's events reach the app's Client, only as subscribed. */
@RunWith(RobolectricTestRunner.class)
public class EventsTest {
    /**
     * Event types are single-bit flags, so OR-ing them gives one mask that the phone receives as a
     * single int.
     */
    static final int ALL = Event.kTap | Event.kPan | Event.kShake | Event.kSwipe
            | Event.kEdgeSwipe | Event.kAccelerometer | Event.kLongPress | Event.kMotion
            | Event.kTransform;

    /**
     * Lists the received events' types in arrival order so whole sequences can be compared.
     */
    private static List<Integer> types() {
        List<Integer> types = new ArrayList<>();
        for (Event event : Tv.events) {
            types.add(event.type());
        }
        return types;
    }

    @Test
    public void everyTypeOfEventReachesTheClientOnceSubscribed() {
        Tv tv = new Tv();
        StubPhone phone = tv.phone(1);
        phone.connect();
        phone.tap(1, 1);
        // Before any subscription a tap does not reach the client.
        assertTrue(Tv.events.isEmpty());

        tv.manager().subscribe(ALL);
        // The phone is asked for exactly ALL; kPan is already part of ALL, so the menu's pan bit
        // adds nothing.
        assertEquals(ALL, phone.last("events")[0]);
        phone.tap(2, 1);
        // Begins at x 500, away from the edge, like the pan in the last test that the menu leaves
        // to the app.
        phone.pan(PanState.kBegin, 500, 900);
        phone.send(ShakeEvent.alloc());
        phone.swipe(90);
        EdgeSwipeEvent edge = EdgeSwipeEvent.alloc();
        edge.fromEdge = Edge.kLeft;
        edge.toEdge = Edge.kRight;
        phone.send(edge);
        AccelerometerEvent accelerometer = AccelerometerEvent.alloc();
        accelerometer.z = 9.8f;
        phone.send(accelerometer);
        LongPressEvent longPress = LongPressEvent.alloc();
        longPress.fingersCount = 2;
        phone.send(longPress);
        MotionEvent motion = MotionEvent.alloc();
        motion.gravityY = 1;
        motion.orientationW = 0.5f;
        motion.availableData = 3;
        phone.send(motion);
        TransformEvent transform = TransformEvent.alloc();
        transform.angle = 30;
        transform.longRadius = 80;
        transform.state = PanState.kMove;
        phone.send(transform);

        // One event per send, in sending order.
        assertEquals(Arrays.asList(Event.kTap, Event.kPan, Event.kShake, Event.kSwipe,
                Event.kEdgeSwipe, Event.kAccelerometer, Event.kLongPress, Event.kMotion,
                Event.kTransform), types());
        for (Event event : Tv.events) {
            // Every event carries the sending phone's device id.
            assertEquals(Tv.device(1), event.deviceId);
        }
        assertEquals(500f, ((PanEvent) Tv.events.get(1)).x, 0);
        assertEquals(PanState.kBegin, ((PanEvent) Tv.events.get(1)).state);
        assertEquals(Edge.kRight, ((EdgeSwipeEvent) Tv.events.get(4)).toEdge);
        assertEquals(9.8f, ((AccelerometerEvent) Tv.events.get(5)).z, 0);
        assertEquals(2, ((LongPressEvent) Tv.events.get(6)).fingersCount);
        MotionEvent gotMotion = (MotionEvent) Tv.events.get(7);
        assertEquals(1f, gotMotion.gravityY, 0);
        assertEquals(0.5f, gotMotion.orientationW, 0);
        assertEquals(3, gotMotion.availableData);
        TransformEvent gotTransform = (TransformEvent) Tv.events.get(8);
        assertEquals(80, gotTransform.longRadius);
        assertEquals(PanState.kMove, gotTransform.state);
    }

    @Test
    public void subscriptionsForAllPhonesOneDeviceAndOneClient() {
        Tv tv = new Tv();
        SbrcManager manager = tv.manager();
        manager.subscribe(Event.kTap);
        StubPhone one = tv.phone(1);
        StubPhone two = tv.phone(2);
        one.connect();
        two.connect();
        // Phone two is asked for kTap plus kPan: the pan bit stays on for the side menu although
        // the app subscribed only to taps.
        assertEquals(Event.kTap | Event.kPan, two.last("events")[0]);
        one.tap(1, 1);
        two.tap(1, 1);
        assertEquals(2, Tv.events.size());

        // The shake subscription is for device one only and the all-phones tap subscription is
        // removed, so one's shake arrives, two's shake does not, and one's later tap does not.
        manager.subscribe(Tv.device(1), Event.kShake);
        manager.unsubscribe(Event.kTap);
        one.send(ShakeEvent.alloc());
        two.send(ShakeEvent.alloc());
        one.tap(1, 1);
        assertEquals(Arrays.asList(Event.kTap, Event.kTap, Event.kShake), types());
        assertEquals(Tv.device(1), Tv.events.get(2).deviceId);

        Client client = manager.clientWithId(Tv.device(2));
        // kReset replaces this client's subscription with swipes alone, and the phone is asked for
        // kSwipe plus the menu's kPan.
        manager.subscribe(client, Event.kSwipe, SubscriptionAction.kReset);
        assertEquals(Event.kSwipe | Event.kPan, two.last("events")[0]);
        // Dropping device one's subscriptions stops its shake, while phone two's swipe arrives as
        // the fourth event.
        manager.unsubscribeAll(Tv.device(1));
        one.send(ShakeEvent.alloc());
        two.swipe(0);
        assertEquals(Event.kSwipe, (int) types().get(3));
        assertEquals(4, Tv.events.size());

        manager.unsubscribeAll(client);
        // With the client's and the global subscriptions cleared, the swipe is dropped and phone
        // one is left asked only for kPan.
        manager.unsubscribeAll();
        two.swipe(0);
        assertEquals(4, Tv.events.size());
        assertEquals(Event.kPan, one.last("events")[0]);
    }

    @Test
    public void panOfAnEdgeSwipeThatTheMenuTakesDoesNotReachTheApp() {
        Tv tv = new Tv();
        tv.manager().subscribe(Event.kPan);
        StubPhone phone = tv.phone(1);
        phone.connect();
        // A pan that begins at x 5 is taken by the menu through its end, so none of its three
        // steps reach the app despite the kPan subscription.
        phone.pan(PanState.kBegin, 5, 900);
        phone.pan(PanState.kMove, 200, 900);
        phone.pan(PanState.kEnd, 210, 900);
        assertTrue(Tv.events.isEmpty());

        // Beginning at x 500 the menu leaves the pan alone, and both begin and end reach the app.
        phone.pan(PanState.kBegin, 500, 900);
        phone.pan(PanState.kEnd, 510, 900);
        assertEquals(2, Tv.events.size());
    }
}
