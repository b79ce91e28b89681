/*
 * Maps status bytes to playback states: 0 is kPlaying, 1 is kPaused, and any other byte yields
 * null.
 */
package bravoro.sbrc.client;

public enum MediaStatus {
    kPlaying,
    kPaused;

    public static MediaStatus valueOf(byte code) {
        switch (code) {
            case 0:
                return kPlaying;

            case 1:
                return kPaused;

            default:
                return null;
        }
    }
}
