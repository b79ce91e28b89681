/*
 * Screen edges, each tagged with a distinct power-of-two value.
 */
package bravoro.sbrc.events;

public enum Edge {
    kNone(0x00),
    kTop(0x01),
    kLeft(0x02),
    kBottom(0x04),
    kRight(0x08);

    private Edge(int v) {
        this.v = v;
    }

    public final int value() {
        return this.v;
    }

    /**
     * Accepts only the five exact values; a combined mask such as 0x03 (kTop with kLeft), or any
     * other number, returns null.
     */
    public static Edge valueOf(int v) {
        switch (v) {
            case 0x00:
                return kNone;

            case 0x01:
                return kTop;

            case 0x02:
                return kLeft;

            case 0x04:
                return kBottom;

            case 0x08:
                return kRight;

            default:
                return null;
        }
    }

    private final int v;
}
