/*
 * Event for a swipe plus the inherited device id; it holds tap and finger counts, a float angle
 * and a PanState phase. cardinalAngle snaps the angle to one of four directions, and clone copies
 * all five values into a new instance.
 */
package bravoro.sbrc.events;

import bravoro.sbrc.Event;

public final class SwipeEvent extends Event {

    public static SwipeEvent alloc() {
        return new SwipeEvent();
    }

    /**
     * The sectors are 90 degrees wide and centred on each direction, with the lower bound
     * inclusive. So 44.9 gives 0, 45 gives 90 and 314.9 gives 270, while 315, 359, 400 or any
     * negative angle gives 0. Only NaN fails every test and reaches -1.
     */
    public final int cardinalAngle() {
        if (this.angle >= 315 || this.angle < 45) {
            return 0;
        }

        if (45 <= this.angle && this.angle < 135) {
            return 90;
        }

        if (135 <= this.angle && this.angle < 225) {
            return 180;
        }

        if (225 <= this.angle && this.angle < 315) {
            return 270;
        }

        return -1;
    }

    @Override
    public final void recycle() {
        // Instances are not returned to the pool.
    }

    @Override
    public final int type() {
        return kSwipe;
    }

    @Override
    public final SwipeEvent clone() {
        SwipeEvent other = alloc();
        other.deviceId = this.deviceId;
        other.tapsCount = this.tapsCount;
        other.fingersCount = this.fingersCount;
        other.angle = this.angle;
        other.state = this.state;
        return other;
    }

    @Override
    public final String toString() {
        return new StringBuilder("Swipe(").append(tapsCount).append(", ")
                                          .append(fingersCount).append(", ")
                                          .append(angle).append(", ")
                                          .append(state).append(", ")
                                          .append(this.deviceId).append(")").toString();
    }

    public int tapsCount;
    public int fingersCount;

    public float angle;

    public PanState state;

    private static final ObjectPool<SwipeEvent> pool = new ObjectPool<SwipeEvent>(new SwipeEvent[8]);
}
