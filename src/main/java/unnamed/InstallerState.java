package unnamed;

/**
 * Settings of this installer run that the launcher passes as system properties.
 */
public class InstallerState {
    /** The length of each resource read from the installer's archive is checked unless this is "true". */
    public static boolean isStreamCheckDisabled() {
        return Boolean.getBoolean("lax.resource.streamcheck.disabled");
    }

    /** Whether this run shows the install progress bar (the GUI; not in silent or console mode). */
    public static boolean isProgressBarVisible() {
        return InstallMode.isGuiMode();
    }
}
