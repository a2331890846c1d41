package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.Action;
import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.InstallSet;
import com.zerog.util.CheckDiskSpaceUtil;

/**
 * The GUI installer's disk space check: the free disk space at the install folder against what
 * the chosen install set needs. (Its panel, CheckDiskSpacePanel, shows the figures.)
 */
public class CheckDiskSpace extends InstallPanelAction {
    // its panel, and a new check from current figures
    public CheckDiskSpace() {
        setInstallPanelClassName("com.zerog.ia.installer.installpanels.CheckDiskSpacePanel");
    }

    // what an installer built with this action keeps beside it: its panel
    public static java.util.Vector getActionAndPanelClassResources() {
        java.util.Vector result = new java.util.Vector();
        result.addElement(com.zerog.ia.installer.installpanels.CheckDiskSpacePanel.class);
        return result;
    }

    public void startDiskSpaceCheck() {
        util = null;
    }
    private CheckDiskSpaceUtil util;
    private InstallSet installSet;

    private CheckDiskSpaceUtil getUtil() {
        if (util == null) {
            util = new CheckDiskSpaceUtil(installSet != null ? installSet : getInstaller().getSetToInstall(), getInstaller().vmSize());
        }
        return util;
    }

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

    public IAStatus installSelf() throws Exception {
        super.installSelf(); // GUI: shows CheckDiskSpacePanel
        return new IAStatus(this, IAStatus.UNREPORTED);
    }
}
