/*
 * Event carrying one three-axis accelerometer reading plus the inherited device id. alloc builds a
 * fresh instance on each call, and clone copies the id and all three axes into a new one.
 */
package bravoro.sbrc.events;

import bravoro.sbrc.Event;

public final class AccelerometerEvent extends Event {
    public float x;
    public float y;
    public float z;

    public static AccelerometerEvent alloc() {
        return new AccelerometerEvent();
    }

    @Override
    public final void recycle() {
        // Instances are not returned to the pool.
    }

    @Override
    public final int type() {
        return kAccelerometer;
    }

    @Override
    public final AccelerometerEvent clone() {
        AccelerometerEvent other = alloc();
        other.deviceId = this.deviceId;
        other.x = this.x;
        other.y = this.y;
        other.z = this.z;
        return other;
    }

    @Override
    public final String toString() {
        // For x=0, y=9.8 and z=0.1 the text is "Accelerometer(0.0, 9.8, 0.1; " followed by the
        // device id and ")".
        return new StringBuilder("Accelerometer(").append(x).append(", ").append(y).append(", ").append(z).append("; ").append(this.deviceId).append(")").toString();
    }

    private static final ObjectPool<AccelerometerEvent> pool = new ObjectPool<AccelerometerEvent>(new AccelerometerEvent[32]);
}
