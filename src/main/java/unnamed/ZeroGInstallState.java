package unnamed;

import com.zerog.ia.installer.IAStatusLog;

/**
 * The state of the install run as the actions ask it: the interface mode (0 silent, 1 GUI,
 * 3 console), whether the install phase has begun, whether a rollback runs, the rollback mode
 * chosen (0 as the project says, 1 never, 2 always, 3 only on errors) and whether a cancel rolls
 * the install back.
 */
public class ZeroGInstallState {
    private static int rollbackMode = 0;
    private static boolean rollbackOnCancel = false;

    public static int getInterfaceMode() {
        return InstallMode.silentMode ? 0 : InstallMode.consoleMode ? 3 : 1;
    }

    public static boolean isInstallStarted() {
        return IAStatusLog.getInstance().getInstallWasStarted();
    }

    public static boolean isRollbackInProgress() {
        return InstallMode.isRollingBack();
    }

    public static int getRollbackMode() {
        return rollbackMode;
    }

    public static void setRollbackMode(int mode) {
        rollbackMode = mode;
    }

    public static boolean isRollbackOnCancel() {
        return rollbackOnCancel;
    }

    public static void setRollbackOnCancel(boolean value) {
        rollbackOnCancel = value;
    }
}
