/*
 * Event with no payload beyond the inherited device id: alloc makes a new instance, clone copies
 * only the id, and toString prints "Shake(" around the id.
 */
package bravoro.sbrc.events;

import bravoro.sbrc.Event;

public final class ShakeEvent extends Event {

    public static ShakeEvent alloc() {
        return new ShakeEvent();
    }

    @Override
    public final void recycle() {
        // Instances are not returned to the pool.
    }

    @Override
    public final int type() {
        return kShake;
    }

    @Override
    public final ShakeEvent clone() {
        ShakeEvent other = alloc();
        other.deviceId = this.deviceId;
        return other;
    }

    @Override
    public final String toString() {
        return new StringBuilder("Shake(").append(this.deviceId).append(")").toString();
    }

    private static final ObjectPool<ShakeEvent> pool = new ObjectPool<ShakeEvent>(new ShakeEvent[2]);
}
