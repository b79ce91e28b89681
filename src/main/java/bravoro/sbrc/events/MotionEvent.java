/*
 * Event bundling five sensor vector groups with a byte of availability bits and the inherited
 * device id. The groups are gravity, acceleration, magnetic field, angular velocity and a
 * four-component orientation. clone copies all sixteen floats, the bit byte and the id into a
 * fresh instance, and toString prints each group under a short label.
 */
package bravoro.sbrc.events;

import bravoro.sbrc.Event;

public final class MotionEvent extends Event {

    /**
     * Each availability constant is a different single bit, so they combine with |. Because | on
     * bytes yields an int, storing gravity plus orientation needs (byte)(kAvailabilityGravity |
     * kAvailabilityOrientation), which is 0x11.
     */
    public static final byte kAvailabilityGravity = 0x01;
    public static final byte kAvailabilityAcceleration = 0x02;
    public static final byte kAvailabilityMagneticField = 0x04;
    public static final byte kAvailabilityAngularVelocity = 0x08;
    public static final byte kAvailabilityOrientation = 0x10;

    public static MotionEvent alloc() {
        return new MotionEvent();
    }

    @Override
    public final void recycle() {
        // Instances are not returned to the pool.
    }

    @Override
    public final int type() {
        return kMotion;
    }

    @Override
    public final MotionEvent clone() {
        MotionEvent other = alloc();
        other.deviceId = this.deviceId;
        other.gravityX = this.gravityX;
        other.gravityY = this.gravityY;
        other.gravityZ = this.gravityZ;

        other.accelerationX = this.accelerationX;
        other.accelerationY = this.accelerationY;
        other.accelerationZ = this.accelerationZ;

        other.magneticFieldX = this.magneticFieldX;
        other.magneticFieldY = this.magneticFieldY;
        other.magneticFieldZ = this.magneticFieldZ;

        other.angularVelocityX = this.angularVelocityX;
        other.angularVelocityY = this.angularVelocityY;
        other.angularVelocityZ = this.angularVelocityZ;

        other.orientationX = this.orientationX;
        other.orientationY = this.orientationY;
        other.orientationZ = this.orientationZ;
        other.orientationW = this.orientationW;

        other.availableData = this.availableData;

        return other;
    }

    @Override
    public final String toString() {
        // The labels in order are g for gravity, a for acceleration, b for magnetic field, w for
        // angular velocity and q for the four orientation values. The text ends with "; ", the id
        // and ")".
        return new StringBuilder("Motion(g=(").append(gravityX).append(", ").append(gravityY).append(", ").append(gravityZ)
               .append("), a=(").append(accelerationX).append(", ").append(accelerationY).append(", ").append(accelerationZ)
               .append("), b=(").append(magneticFieldX).append(", ").append(magneticFieldY).append(", ").append(magneticFieldZ)
               .append("), w=(").append(angularVelocityX).append(", ").append(angularVelocityY).append(", ").append(angularVelocityZ)
               .append("), q=(").append(orientationX).append(", ").append(orientationY).append(", ").append(orientationZ).append(", ").append(orientationW)
               .append("); ").append(this.deviceId).append(")").toString();
    }

    public float gravityX;
    public float gravityY;
    public float gravityZ;

    public float accelerationX;
    public float accelerationY;
    public float accelerationZ;

    public float magneticFieldX;
    public float magneticFieldY;
    public float magneticFieldZ;

    public float angularVelocityX;
    public float angularVelocityY;
    public float angularVelocityZ;

    public float orientationX;
    public float orientationY;
    public float orientationZ;
    public float orientationW;


    /**
     * A test such as (availableData & kAvailabilityOrientation) != 0 checks one bit. With 0x11 it
     * is true for gravity and orientation and false for the other three.
     */
    public byte availableData;


    private static final ObjectPool<MotionEvent> pool = new ObjectPool<MotionEvent>(new MotionEvent[32]);
}
