/*
 * Groups two Robolectric shadows, each declared with @Implements for the framework class it stands
 * in for; the private constructor keeps the holder from being instantiated.
 */
package bravoro.sbrc;

import android.hardware.input.InputManagerGlobal;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.view.InputEvent;

import java.util.concurrent.FutureTask;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInputManagerGlobal;
import org.robolectric.shadows.ShadowUiAutomation;
import org.robolectric.shadows.ShadowWifiManager;

/** Where Robolectric, the tests' Android host, falls short of a device for SBRC. */
public final class HostShadows {
    private HostShadows() {
    }

    /**
     * Robolectric makes a MulticastLock without the binder that its toString reads, and
     * SbrcService logs its lock; this names the lock instead.
     */
    @Implements(WifiManager.MulticastLock.class)
    public static class MulticastLockShadow extends ShadowWifiManager.ShadowMulticastLock {
        @Implementation
        @Override
        public String toString() {
            // A fixed name, so logging a lock never reads the binder that Robolectric leaves
            // unset.
            return "MulticastLock";
        }
    }

    /**
     * Robolectric drops the key events that Instrumentation injects; a device hands them to the
     * focused window, as Robolectric's own injection does.
     */
    @Implements(value = InputManagerGlobal.class, isInAndroidSdk = false)
    public static class InputInjectionShadow extends ShadowInputManagerGlobal {
        @Implementation
        protected boolean injectInputEvent(InputEvent event, int mode) throws Exception {
            // Wraps the injection in a FutureTask and posts it to the main looper, then blocks on
            // get until that looper has run it, returning its boolean; an exception from the
            // injection surfaces from get wrapped in an ExecutionException.
            FutureTask<Boolean> injection =
                    new FutureTask<>(() -> ShadowUiAutomation.injectInputEvent(event));
            new Handler(Looper.getMainLooper()).post(injection);
            return injection.get();
        }
    }
}
