package bravoro.sbrc.client;

/** Indicates the status and progress of an install operation. */
public class InstallProgress {
    /**
     * Package-private: only this package builds progress objects from raw wire values.
     */
    InstallProgress(long downloaded, long totalSize, byte installStatus) {
        this.downloaded = downloaded;
        this.totalSize = totalSize;
        // Status is null when the code is anything other than 0, 1 or 2.
        this.status = InstallStatus.fromCode(installStatus);
    }

    /** The total bytes downloaded so far. */
    public final long downloaded;

    /** Total bytes to be downloaded. */
    public final long totalSize;

    /** Current status. */
    public final InstallStatus status;

    public enum InstallStatus {
        kDownloading,
        kInstalling,
        kFinished;

        /**
         * Codes 0, 1 and 2 follow declaration order. Any other byte gives null.
         */
        static InstallStatus fromCode(byte code) {
            switch (code) {
                case 0:
                    return kDownloading;

                case 1:
                    return kInstalling;

                case 2:
                    return kFinished;

                default:
                    return null;
            }
        }
    }
}
