package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.InstallSet;
import com.zerog.util.CheckDiskSpaceUtil;

/**
 * The console action that checks the free disk space at the install folder against what the
 * chosen install set needs; its step is shown only when there is not enough.
 */
public class CheckDiskSpaceConsole extends InstallConsoleAction {
    private CheckDiskSpaceUtil util;
    private InstallSet installSet;

    public CheckDiskSpaceConsole() {
        setInstallConsoleClassName("com.zerog.ia.installer.consoles.CheckDiskSpaceConsoleUI");
    }

    private CheckDiskSpaceUtil getUtil() {
        if (util == null) {
            util = new CheckDiskSpaceUtil(installSet != null ? installSet : getInstaller().getSetToInstall(), getInstaller().vmSize());
        }
        return util;
    }

    /** Checks again with the install set given. */
    public void setInstallSet(InstallSet installSet) {
        this.installSet = installSet;
        getUtil().setInstallSet(installSet);
    }

    public boolean isEnoughDiskSpace() {
        return getUtil().isSufficientSpace(true);
    }

    public String getInstallPath() {
        return getUtil().getInstallDirectory();
    }

    public double getRequiredMegabytes() {
        return getUtil().getRequiredSpaceMegabytes();
    }

    public double getFreeMegabytes(String path) {
        return getUtil().getFreeSpaceMegabytes(path);
    }

    public String getTitle() {
        return com.zerog.util.IAResourceBundle.getValue("CheckDiskSpaceConsole.title");
    }
}
