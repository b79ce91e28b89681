/*
 * Event carrying the tap and finger counts of a tap plus the inherited device id. alloc returns a
 * new instance, and clone copies all three values.
 */
package bravoro.sbrc.events;

import bravoro.sbrc.Event;

public final class TapEvent extends Event {
    public static TapEvent alloc() {
        return new TapEvent();
    }

    @Override
    public final void recycle() {
        // Instances are not returned to the pool.
    }

    @Override
    public final int type() {
        return kTap;
    }

    @Override
    public final String toString() {
        // A double tap with one finger gives "Tap(2, 1, " followed by the id and ")".
        return new StringBuilder("Tap(").append(tapsCount).append(", ").append(this.fingersCount).append(", ").append(this.deviceId).append(")").toString();
    }

    @Override
    public final TapEvent clone() {
        TapEvent other = alloc();
        other.deviceId = this.deviceId;
        other.tapsCount = this.tapsCount;
        other.fingersCount = this.fingersCount;
        return other;
    }

    public int tapsCount;
    public int fingersCount;

    private static final ObjectPool<TapEvent> pool = new ObjectPool<TapEvent>(new TapEvent[8]);
}
