package com.zerog.ia.api.pub;

/**
 * The base class of a user's custom code: the installer calls install(InstallerProxy), the
 * uninstaller uninstall(UninstallerProxy). The proxies of the running installer or uninstaller are
 * set before the user's class is loaded.
 */
public abstract class CustomCodeAction {
    protected static InstallerProxy installerProxy;
    protected static UninstallerProxy uninstallerProxy;

    public static void setInstallerProxy(InstallerProxy proxy) {
        installerProxy = proxy;
    }

    public static void setUninstallerProxy(UninstallerProxy proxy) {
        uninstallerProxy = proxy;
    }

    public abstract void install(InstallerProxy ip) throws InstallException;

    public abstract void uninstall(UninstallerProxy up) throws InstallException;

    public abstract String getInstallStatusMessage();

    public abstract String getUninstallStatusMessage();

    /** @return the estimated time to uninstall, in the uninstaller's time units */
    public long getEstimatedTimeToUninstall(UninstallerProxy up) {
        return 0L;
    }
}
