/*
 * Remote control keys, each tagged with a fixed byte code from 0x00 to 0x0B.
 */
package bravoro.sbrc.client;

public enum RemoteKey {
    kPower((byte) 0x00),
    kReboot((byte) 0x01),
    kVolumeDown((byte) 0x02),
    kVolumeUp((byte) 0x03),
    kHome((byte) 0x04),
    kMenu((byte) 0x05),
    kBack((byte) 0x06),
    kUp((byte) 0x07),
    kLeft((byte) 0x08),
    kDown((byte) 0x09),
    kRight((byte) 0x0A),
    kOk((byte) 0x0B);

    private RemoteKey(byte code) {
        this.code = code;
    }

    /**
     * Inverse of code: for every constant k, fromCode(k.code) returns k. Bytes outside 0x00 to
     * 0x0B, such as 0x0C or any negative byte, return null rather than throwing.
     */
    public static RemoteKey fromCode(byte code) {
        switch (code) {
            case 0x00:
                return kPower;

            case 0x01:
                return kReboot;

            case 0x02:
                return kVolumeDown;

            case 0x03:
                return kVolumeUp;

            case 0x04:
                return kHome;

            case 0x05:
                return kMenu;

            case 0x06:
                return kBack;

            case 0x07:
                return kUp;

            case 0x08:
                return kLeft;

            case 0x09:
                return kDown;

            case 0x0A:
                return kRight;

            case 0x0B:
                return kOk;

            default:
                return null;
        }
    }

    /**
     * The byte code given to each constant, fixed at construction.
     */
    public final byte code;
}
