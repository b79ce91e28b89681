/*
 * A value key for one finger of one device: equals and hashCode both use deviceId and fingerId, so
 * two instances for the same touch match in hash sets and maps.
 */
package bravoro.sbrc;

import java.util.UUID;

/**
 * One finger of one device. Equal when both the device and the finger match, so it can key the
 * touch sets of Module and EdgeCallback.
 */
final class Finger {
    final UUID deviceId;
    final int fingerId;

    Finger(UUID deviceId, int fingerId) {
        this.deviceId = deviceId;
        this.fingerId = fingerId;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Finger)) {
            return false;
        }
        Finger other = (Finger) o;
        // deviceId must not be null, or equals and hashCode throw NullPointerException.
        return fingerId == other.fingerId && deviceId.equals(other.deviceId);
    }

    @Override
    public int hashCode() {
        return deviceId.hashCode() * 31 + fingerId;
    }
}
