package bravoro.sbrc.client;

/**
 * All fields are final, but the icon array is stored as passed, so the caller's later changes to
 * it show here.
 */
public final class AppInfo {
    /** Construct an AppInfo object. */
    public AppInfo(String name, String packageName,
                   String launchAction, byte[] icon,
                   int version, boolean isSystemApp) {
        this.name = name;
        this.packageName = packageName;
        this.launchAction = launchAction;
        this.icon = icon;
        this.version = version;
        this.isSystemApp = isSystemApp;
    }

    /** The user-facing name of the application. */
    public final String name;

    /** The package name, such as "com.google.android.music". */
    public final String packageName;

    /** The action to launch the app. */
    public final String launchAction;

    /** The raw icon data. */
    public final byte[] icon;

    /** Version code. */
    public final int version;

    /** Indicates whether the app is a system app. */
    public final boolean isSystemApp;
}
