/*
 * The licence-feature gate: a feature is on only when the designer's licence grants it. The
 * licence service cannot be had here and refuses, so it grants no feature and every licensed
 * feature is off; nothing else turns one on.
 */
package unnamed;

public class ZeroGFeatures
{
    public static final long ISERIES = 1L;
    public static final long I5OS = 2L;
    public static final long GENERIC_UNIX = 3L;
    public static final long DYNAMIC_BUILD_TARGETS = 4L;
    /** Console actions in a project, and the remove-feature console intro. */
    public static final long CONSOLE_ACTIONS = 5L;
    public static final long REMOVE_FEATURE_CONSOLE = 6L;
    /** The GUI panel actions. */
    public static final long PANEL_ACTIONS = 7L;
    public static final long REMOVE_FEATURE = 8L;
    public static final long SHOW_DIALOG_ACTION = 9L;
    /** The Windows service actions, and merge modules. */
    public static final long NT_SERVICE_FEATURE = 10L;
    public static final long SUBINSTALLER = 11L;
    /** Folder contents zipped with include/exclude patterns (InstallDirCont). */
    public static final long INSTALL_DIR_CONT = 12L;
    public static final long PRINT_TO_CONSOLE = 13L;
    /** Cut and copy of tree pieces in the designer. */
    public static final long CLIPBOARD_ACTIONS = 14L;
    /** The designer makes a new launcher even when the project has one. */
    public static final long ALWAYS_NEW_LAUNCHER = 15L;
    /** The designer's Organization task, and its access paths (path manager). */
    public static final long ORGANIZATION = 16L;
    public static final long PATH_MANAGER = 17L;

    /** Whether the licence grants the feature: only a licence the licence service grants does. */
    public static boolean isFeatureEnabled(long feature)
    {
        return LicenseStatus.isLicensed();
    }
}
