/*
 * Runs a TV app inside Robolectric, with the test method acting as both host and phones.
 * startService creates the SbrcService and registers its binder as the answer to binds of the
 * app's own intent, while binds to a component in another package fail. run calls startService
 * before building TvActivity, so those bind answers are registered before the activity is set up.
 * It then drives two StubPhone objects through connect, tap, pan and leave against the returned
 * BaseServiceNative. TvActivity installs one Client and subscribes to taps and pans, so the
 * printed lines show what reaches the app.
 */
package bravoro.sbrc.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import bravoro.sbrc.Client;
import bravoro.sbrc.ClientFactories;
import bravoro.sbrc.DisconnectReason;
import bravoro.sbrc.Event;
import bravoro.sbrc.Identity;
import bravoro.sbrc.android.SbrcActivity;
import bravoro.sbrc.events.PanEvent;
import bravoro.sbrc.events.PanState;
import bravoro.sbrc.events.TapEvent;
import bravoro.sbrc.miniservices.BaseServiceNative;
import bravoro.sbrc.miniservices.SbrcService;
import bravoro.sbrc.miniservices.StubPhone;

import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/**
 * An example TV app under Robolectric: Robolectric plays the host, two stand-in phones play the
 * users. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleTvApp {
    /**
     * Used three ways below: as the intent action, as its category, and as the class name of the
     * component in the other package.
     */
    static final String ACTION = "bravoro.sbrc.services.SbrcService";

    /**
     * The host's part: creates the app's SbrcService and hands its binder to the bind of the app's
     * own intent; the binds of the foreign packages fail.
     */
    public static BaseServiceNative startService() {
        // create() runs the service's onCreate before its binder is taken.
        SbrcService service = Robolectric.buildService(SbrcService.class).create().get();
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication host = shadowOf(app);
        ComponentName foreign = new ComponentName("tv.normal.services", ACTION);
        // A bind to this component gets no binder and is declared unbindable, so binding to it
        // fails.
        host.setComponentNameAndServiceForBindService(foreign, null);
        host.declareComponentUnbindable(foreign);
        // The registration below matches by intent, so only a bind with this action, category and
        // package receives the binder.
        Intent own = new Intent(ACTION).addCategory(ACTION).setPackage(app.getPackageName());
        IBinder binder = service.onBind(own);
        host.setComponentNameAndServiceForBindServiceForIntent(own,
                new ComponentName(app, SbrcService.class), binder);
        // The cast throws ClassCastException unless onBind returned a BaseServiceNative; the
        // phones below are handed this object.
        return (BaseServiceNative) binder;
    }

    /** The app: one Client for every phone, printing what it gets. */
    public static class TvActivity extends SbrcActivity {
        @Override
        protected void onSbrcReady() {
            System.out.println("ready");
            getSbrcManager().setClientFactory(ClientFactories.singleton(new Client() {
                @Override
                public void onConnect(Identity identity) {
                    System.out.println(identity.nickname + " connected");
                }

                @Override
                public void onDisconnect(Identity identity, DisconnectReason reason) {
                    System.out.println(identity.nickname + " disconnected: " + reason);
                }

                @Override
                public void onTap(TapEvent event) {
                    System.out.println("tap " + event);
                }

                @Override
                public void onPan(PanEvent event) {
                    System.out.println("pan " + event);
                }
            }));
            // A bitwise OR of the two event bits; no other event types are asked for here.
            getSbrcManager().subscribe(Event.kTap | Event.kPan);
        }
    }

    @Test
    public void run() {
        BaseServiceNative service = startService();
        Robolectric.buildActivity(TvActivity.class).setup();
        // Runs the tasks queued on the main looper during setup, before any phone connects.
        shadowOf(Looper.getMainLooper()).idle();
        StubPhone alice = new StubPhone(service, new Identity(new UUID(0, 1), new UUID(1, 1),
                "Alice"), 2, 1080, 1920, "{\"screenInches\":5.0}");
        StubPhone bob = new StubPhone(service, new Identity(new UUID(0, 2), new UUID(1, 2),
                "Bob"), 1, 750, 1334, "{\"screenInches\":4.7}");
        alice.connect();
        bob.connect();
        alice.tap(1, 1);
        bob.pan(PanState.kBegin, 300, 600);
        bob.pan(PanState.kMove, 340, 620);
        bob.pan(PanState.kEnd, 360, 630);
        bob.leave(DisconnectReason.kPeerDisconnect);
        // reportConnect sends each connecting phone label(), which is the service's name while the
        // app has set no label.
        System.out.println("Alice's phone shows " + alice.last("label")[0]);
    }
}
