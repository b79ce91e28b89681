/*
 * Event carrying the tap and finger counts of a long press plus the inherited device id. alloc
 * returns a new instance, and clone copies all three values.
 */
package bravoro.sbrc.events;

import bravoro.sbrc.Event;

public final class LongPressEvent extends Event {

    public static LongPressEvent alloc() {
        return new LongPressEvent();
    }

    @Override
    public final void recycle() {
        // Instances are not returned to the pool.
    }

    @Override
    public final int type() {
        return kLongPress;
    }

    @Override
    public final LongPressEvent clone() {
        LongPressEvent other = alloc();
        other.deviceId = this.deviceId;
        other.tapsCount = this.tapsCount;
        other.fingersCount = this.fingersCount;
        return other;
    }

    @Override
    public final String toString() {
        // One tap with two fingers gives "LongPress(1, 2, " followed by the id and ")".
        return new StringBuilder("LongPress(").append(tapsCount).append(", ").append(fingersCount).append(", ").append(this.deviceId).append(")").toString();
    }

    public int tapsCount;
    public int fingersCount;

    private static final ObjectPool<LongPressEvent> pool = new ObjectPool<LongPressEvent>(new LongPressEvent[8]);
}
