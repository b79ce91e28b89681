/*
 * Event for a multi-finger transform plus the inherited device id. It holds integer x and y, a
 * float angle, short and long integer radii, the finger count and a PanState phase. clone copies
 * all eight values into a freshly allocated instance.
 */
package bravoro.sbrc.events;

import bravoro.sbrc.Event;

public final class TransformEvent extends Event {

    public static TransformEvent alloc() {
        return new TransformEvent();
    }

    @Override
    public final void recycle() {
        // Instances are not returned to the pool.
    }

    @Override
    public final int type() {
        return kTransform;
    }

    @Override
    public final TransformEvent clone() {
        TransformEvent other = alloc();
        other.deviceId = this.deviceId;
        other.x = this.x;
        other.y = this.y;
        other.angle = this.angle;
        other.shortRadius = this.shortRadius;
        other.longRadius = this.longRadius;
        other.fingersCount = this.fingersCount;
        other.state = this.state;
        return other;
    }

    public int x;
    public int y;

    public float angle;

    public int shortRadius;
    public int longRadius;

    public int fingersCount;

    public PanState state;

    private static final ObjectPool<TransformEvent> pool = new ObjectPool<TransformEvent>(new TransformEvent[32]);
}
