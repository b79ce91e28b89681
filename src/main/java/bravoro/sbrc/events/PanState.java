package bravoro.sbrc.events;

public enum PanState {
    kUnknown,
    kBegin,
    kMove,
    kEnd,
    kCanceled;

    /**
     * Maps 1 to 4 onto kBegin through kCanceled, matching their ordinals. Zero, like any value
     * outside 1 to 4, returns null.
     */
    public static PanState valueOf(int ord) {
        switch (ord) {
            case 1:
                return kBegin;

            case 2:
                return kMove;

            case 3:
                return kEnd;

            case 4:
                return kCanceled;

            default:
                return null;
        }
    }
}
