package unnamed;

/**
 * How this installer run goes: its user interface (silent, console or gui), its maintenance
 * mode (0 install, 1 add features, 2 remove features, 3 repair, 4 uninstall), whether this JVM
 * is the uninstaller, and whether a rollback is under way.
 */
public class InstallMode {
    // the UI as a number (0 silent, 2 GUI, 3 console), the settings a parent installer handed to this merge module
    public static int getUIModeNumber() {
        return silentMode ? 0 : consoleMode ? 3 : 2;
    }

    /** A parent installer that serves its merge modules over RMI. */
    public static boolean parentInstallationMode = false;

    public static boolean isParentInstallationMode() {
        return parentInstallationMode;
    }

    /** The parent installer's folders as it passed them to this merge module (empty when none did). */
    public static java.util.Properties getSuperInstallerProperties() {
        java.util.Properties properties = new java.util.Properties();
        String[] names = {"ZG_SUPER_INSTALLER_RESOURCE_DIR", "ZG_SUPER_INSTALLER_INSTALLERZIPFILE_DIR"};
        for (int i = 0; i < names.length; i++) {
            Object value = com.zerog.ia.installer.util.VariableManager.getInstance().getVariable(names[i]);
            if (value != null) {
                properties.put(names[i], value.toString());
            }
        }
        return properties;
    }

    /** Whether the installer's resources list duplicate files (duplicatesMD5s). */
    public static boolean hasDuplicateResources(com.zerog.ia.installer.Installer installer) {
        return Platform.findResource("duplicatesMD5s") != null;
    }
    /** No one answers questions in this run: silent mode. */
    public static boolean isNonInteractive() {
        return silentMode;
    }

    // an uninstall that goes on past files it cannot remove, keeping note of them
    private static boolean forceRemove = false;

    public static boolean isForceRemove() {
        return forceRemove;
    }

    public static void setForceRemove(boolean value) {
        forceRemove = value;
    }

    public static final int INSTALL = 0;
    public static final int ADD = 1;
    public static final int REMOVE = 2;
    public static final int REPAIR = 3;
    public static final int UNINSTALL = 4;

    public static boolean silentMode = false;
    public static boolean consoleMode = false;

    private static int mode = INSTALL;
    private static boolean uninstaller = false;
    private static boolean rollingBack = false;

    public static int getMode() {
        return mode;
    }

    public static void setMode(int newMode) {
        mode = newMode;
    }

    /** @return "silent", "console" or "gui" */
    public static String getUiMode() {
        if (silentMode) {
            return "silent";
        }
        return consoleMode ? "console" : "gui";
    }

    public static boolean isGuiMode() {
        return !silentMode && !consoleMode;
    }

    /** Add, remove or repair on an installed product. */
    public static boolean isMaintenanceMode() {
        return mode == ADD || mode == REMOVE || mode == REPAIR;
    }

    public static boolean isUninstaller() {
        return uninstaller;
    }

    public static void setUninstaller(boolean value) {
        uninstaller = value;
    }

    public static boolean isRollingBack() {
        return rollingBack;
    }

    public static void setRollingBack(boolean value) {
        rollingBack = value;
    }
}
