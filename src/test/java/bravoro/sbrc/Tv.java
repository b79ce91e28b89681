/*
 * Builds a TV activity hosted by Robolectric for tests. The constructor clears the shared log and
 * event lists, installs a factory of recording clients, starts the service through the example app
 * and sets up the activity, then drains the main looper. Once ready, the activity hands that
 * factory to its manager, so every client writes connects, disconnects and identity updates to log
 * and copies events into events. These lists are static, so each new Tv discards what the previous
 * one recorded.
 */
package bravoro.sbrc;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import bravoro.sbrc.android.SbrcActivity;
import bravoro.sbrc.example.ExampleTvApp;
import bravoro.sbrc.miniservices.BaseServiceNative;
import bravoro.sbrc.miniservices.StubPhone;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * A TV app for the tests, hosted as the example hosts it. Its Clients record what they get.
 */
final class Tv {
    /** What the app's Clients got: connects, disconnects, identity updates. */
    static final List<String> log = new CopyOnWriteArrayList<>();
    /** The events the app's Clients got, copied. */
    static final List<Event> events = new CopyOnWriteArrayList<>();
    /** The factory the app sets once ready. */
    static ClientFactory factory;

    final BaseServiceNative service;
    final ActivityController<App> activity;

    Tv() {
        log.clear();
        events.clear();
        // Assigned before the activity is built so that onSbrcReady, which passes this static to
        // the manager, finds this Tv's factory.
        factory = new ClientFactory() {
            @Override
            public Client create() {
                return new RecordingClient();
            }
        };
        service = ExampleTvApp.startService();
        activity = Robolectric.buildActivity(App.class).setup();
        // Runs whatever setup left queued on the main looper before the constructor returns.
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Shows a focused view in the app's activity; the list gets the keys that reach it. */
    List<Integer> recordKeys() {
        List<Integer> keys = new CopyOnWriteArrayList<>();
        Button focused = new Button(activity.get());
        // Because of the short-circuit, add runs only on key-up, which returns true and consumes
        // the key; a key-down returns false. One press therefore records its code once.
        focused.setOnKeyListener((View view, int code, KeyEvent event) ->
                event.getAction() == KeyEvent.ACTION_UP && keys.add(code));
        activity.get().setContentView(focused);
        // Without this, requestFocus fails while the window is in touch mode, and keys would not
        // reach the button.
        focused.setFocusableInTouchMode(true);
        focused.requestFocus();
        return keys;
    }

    SbrcManager manager() {
        return activity.get().getSbrcManager();
    }

    /** A phone of device n: an Android phone, 1080 × 1920, 5 inches. */
    StubPhone phone(int n) {
        // The device id matches device(n), and the user id is (1, n). For n = 3 the nickname is
        // "phone3".
        return new StubPhone(service, new Identity(new UUID(0, n), new UUID(1, n), "phone" + n),
                2, 1080, 1920, "{\"screenInches\":5.0}");
    }

    static UUID device(int n) {
        return new UUID(0, n);
    }

    public static class App extends SbrcActivity {
        @Override
        protected void onSbrcReady() {
            log.add("ready");
            getSbrcManager().setClientFactory(factory);
        }
    }

    static class RecordingClient extends Client {
        @Override
        public void onConnect(Identity identity) {
            log.add("connect " + identity.nickname);
        }

        @Override
        public void onDisconnect(Identity identity, DisconnectReason reason) {
            log.add("disconnect " + identity.nickname + " " + reason);
        }

        @Override
        public void onIdentityUpdated(Identity oldIdentity, Identity newIdentity) {
            log.add("update " + oldIdentity.nickname + " > " + newIdentity.nickname);
        }

        @Override
        public void onEvent(Event event) {
            events.add(event.clone());
        }
    }
}
