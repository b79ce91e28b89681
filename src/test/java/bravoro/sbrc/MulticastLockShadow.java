package bravoro.sbrc;

import android.net.wifi.WifiManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWifiManager;

/**
 * Robolectric makes a MulticastLock without the binder that its toString reads, and SbrcService
 * logs its lock; this names the lock instead.
 */
@Implements(WifiManager.MulticastLock.class)
public class MulticastLockShadow extends ShadowWifiManager.ShadowMulticastLock {
    @Implementation
    @Override
    public String toString() {
        return "MulticastLock";
    }
}
