/*
 * Drives the app activity and SbrcService through Robolectric's binding and lifecycle controllers,
 * and checks what each stage does to connected phones. Tv sets up a bound app whose manager the
 * tests call, and StubPhone talks to the service's binder and records every message it receives by
 * kind, read back with last and received. The static Tv.log and Tv.events collect what the app's
 * side observed, so assertions compare whole sequences across steps. Every test but the no-service
 * one starts from a fresh Tv; that test changes the host's binding rules before building its own
 * activity.
 */
package bravoro.sbrc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.net.wifi.WifiManager;
import android.view.WindowManager;

import bravoro.sbrc.miniservices.BaseServiceNative;
import bravoro.sbrc.miniservices.SbrcService;
import bravoro.sbrc.miniservices.StubPhone;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The app binds and gets ready, pauses and resumes; the service starts and stops. */
@RunWith(RobolectricTestRunner.class)
public class AppLifecycleTest {

    @Test
    public void readyAppsLabelAndIconReachPhonesAgainOnReconnect() {
        Tv tv = new Tv();
        // Building a Tv has already bound the service, so the log holds exactly one ready notice
        // before any phone connects.
        assertEquals(Arrays.asList("ready"), Tv.log);
        StubPhone phone = tv.phone(1);
        phone.connect();
        // A phone that connects before the app publishes anything gets the default label.
        assertEquals("SBRC", phone.last("label")[0]);

        // publish and setIcon reach phones that are already connected, without a reconnect.
        tv.manager().publish("Game");
        tv.manager().setIcon(new byte[]{1, 2});
        assertEquals("Game", phone.last("label")[0]);
        assertArrayEquals(new byte[]{1, 2}, (byte[]) phone.last("icon")[0]);

        // The host drops the service's connection and makes it again.
        ServiceConnection connection = shadowOf(RuntimeEnvironment.getApplication())
                .getBoundServiceConnections().get(0);
        ComponentName name = new ComponentName(RuntimeEnvironment.getApplication(), SbrcService.class);
        connection.onServiceDisconnected(name);
        connection.onServiceConnected(name, tv.service);
        // Three label messages: one on connect, one from publish, and one resent after the
        // reconnect; the icon count of three follows the same pattern.
        assertEquals(3, phone.received("label").size());
        assertEquals("Game", phone.last("label")[0]);
        assertEquals(3, phone.received("icon").size());
        // The reconnect makes the app ready a second time and reports the phone that was live as
        // disconnected with kLocalReconnect.
        assertEquals(2, Tv.log.stream().filter("ready"::equals).count());
        assertTrue(Tv.log.contains("disconnect phone1 kLocalReconnect"));
    }

    @Test
    public void noBindableServiceLeavesTheActivityWithoutManager() {
        ShadowApplication host = shadowOf(RuntimeEnvironment.getApplication());
        ComponentName nothing = new ComponentName("none", "none");
        // With no binder and the component declared unbindable, the host refuses the bind, so no
        // connection ever reaches the activity.
        host.setComponentNameAndServiceForBindService(nothing, null);
        host.declareComponentUnbindable(nothing);
        // Cleared here so the final isEmpty check sees only what this activity logs.
        Tv.log.clear();
        Tv.App app = Robolectric.buildActivity(Tv.App.class).setup().get();
        // Runs posted main-looper work, so a late ready notice would have landed before the
        // checks.
        Tv.idle();
        assertNull(app.getSbrcManager());
        assertTrue(Tv.log.isEmpty());
    }

    @Test
    public void afterTheServiceDropsCallsAreSkippedAndDestroyStillUnbinds() {
        Tv tv = new Tv();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).getBoundServiceConnections().get(0)
                .onServiceDisconnected(new ComponentName(app, SbrcService.class));
        // These calls come after the connection dropped; the test passes only if each of them
        // returns without throwing.
        tv.manager().enableMultipleTapDelay(true);
        tv.manager().subscribe(Event.kPan);
        tv.manager().vibrate();
        tv.activity.pause().stop().destroy();
        // Destroy still unbinds exactly once, even though the service had already disconnected.
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
    }

    @Test
    public void pauseHoldsBackThePhonesAndResumeReportsStillConnectedThenGone() {
        Tv tv = new Tv();
        StubPhone one = tv.phone(1);
        StubPhone two = tv.phone(2);
        one.connect();
        two.connect();
        tv.manager().subscribe(Event.kTap);
        // While paused, the phones' taps, leaves and connects are held back: nothing reaches
        // Tv.events and the log stops at the two connects made before the pause.
        tv.activity.pause();

        one.tap(1, 1);
        two.leave(DisconnectReason.kPeerDisconnect);
        StubPhone three = tv.phone(3);
        three.connect();
        assertTrue(Tv.events.isEmpty());
        assertEquals(Arrays.asList("ready", "connect phone1", "connect phone2"), Tv.log);

        // Resume reports what happened during the pause: phone three's connect and phone two's
        // leave, leaving devices one and three as the live clients.
        tv.activity.resume();
        assertTrue(Tv.log.contains("connect phone3"));
        assertTrue(Tv.log.contains("disconnect phone2 kPeerDisconnect"));
        assertEquals(new HashSet<>(Arrays.asList(Tv.device(1), Tv.device(3))),
                new HashSet<>(tv.manager().allClientIds()));
        // Phone one stayed connected through the pause, so its tap is delivered now that the app
        // is resumed and subscribed to kTap.
        one.tap(1, 1);
        assertEquals(1, Tv.events.size());

        tv.activity.pause().stop().destroy();
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication())
                .getUnboundServiceConnections().size());
    }

    @Test
    public void serviceStartsWithItsOverlayAndStopEndsThePhones() {
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<SbrcService> controller =
                Robolectric.buildService(SbrcService.class).create();
        // onBind returns the service's binder; cast to BaseServiceNative so stub phones can talk
        // to the service with no app bound.
        BaseServiceNative service = (BaseServiceNative) controller.get().onBind(null);
        WindowManager windows = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        ShadowWindowManagerImpl shadowWindows = Shadow.extract(windows);
        // Creating the service adds one overlay view and acquires one Wi-Fi lock.
        assertEquals(1, shadowWindows.getViews().size());
        WifiManager wifi = (WifiManager) controller.get().getSystemService(Context.WIFI_SERVICE);
        assertEquals(1, shadowOf(wifi).getActiveLockCount());
        StubPhone phone = new StubPhone(service, new Identity(Tv.device(1), Tv.device(1), "p"), 2,
                1080, 1920, "{}");
        phone.connect();
        // The side menu's controller takes pans from the start.
        assertEquals(Event.kPan, phone.last("events")[0]);

        // Destroy releases the lock, disconnects the connected phone and removes the overlay.
        controller.destroy();
        assertEquals(0, shadowOf(wifi).getActiveLockCount());
        assertTrue(phone.last("disconnect") != null);
        assertTrue(shadowWindows.getViews().isEmpty());
        StubPhone late = new StubPhone(service, new Identity(Tv.device(2), Tv.device(2), "q"), 2,
                1080, 1920, "{}");
        // A phone that connects after destroy gets no label and is disconnected at once.
        late.connect();
        assertNull(late.last("label"));
        assertTrue(late.last("disconnect") != null);
    }
}
