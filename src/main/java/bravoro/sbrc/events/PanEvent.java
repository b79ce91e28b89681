/*
 * Event describing one step of a pan gesture plus the inherited device id. It holds an absolute
 * position, a relative position, a per-step delta, the finger id and count, and a PanState phase.
 * clone copies all ten values into a new instance.
 */
package bravoro.sbrc.events;

import bravoro.sbrc.Event;

public final class PanEvent extends Event {

    public static PanEvent alloc() {
        return new PanEvent();
    }

    @Override
    public final void recycle() {
        // Instances are not returned to the pool.
    }

    @Override
    public final int type() {
        return kPan;
    }

    @Override
    public final PanEvent clone() {
        PanEvent other = alloc();
        other.deviceId = this.deviceId;
        other.x = this.x;
        other.y = this.y;
        other.relX = this.relX;
        other.relY = this.relY;
        other.dx = this.dx;
        other.dy = this.dy;
        other.fingerId = this.fingerId;
        other.fingersCount = this.fingersCount;
        // PanState constants are singletons, so copying the reference copies the phase.
        other.state = this.state;
        return other;
    }

    @Override
    public final String toString() {
        // Take x=10, y=20, relX=0.5, relY=0.25, dx=1, dy=-2, finger 0 of 1 and kMove. The text is
        // "Pan(abs:10.0,20.0, rel:0.5,0.25, dxy:1.0,-2.0, finger:0,1, kMove; " followed by the id
        // and ")".
        return new StringBuilder("Pan(abs:").append(x).append(",").append(y)
                                          .append(", rel:").append(relX).append(",").append(relY)
                                          .append(", dxy:").append(dx).append(",").append(dy)
                                          .append(", finger:").append(fingerId).append(",").append(fingersCount)
                                          .append(", ").append(this.state)
                                          .append("; ").append(this.deviceId)
                                          .append(")").toString();
    }

    public float x;
    public float y;

    public float relX;
    public float relY;

    public float dx;
    public float dy;

    public int fingerId;
    public int fingersCount;

    public PanState state;

    private static final ObjectPool<PanEvent> pool = new ObjectPool<PanEvent>(new PanEvent[32]);
}
