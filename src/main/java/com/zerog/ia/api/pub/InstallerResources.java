package com.zerog.ia.api.pub;

import java.io.File;
import java.util.Enumeration;

import com.zerog.ia.installer.ConsoleBasedAAMgr;
import com.zerog.ia.installer.InstallSet;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.util.VariableFacade;

/**
 * The installer's choices as the console steps (and the GUI's Java VM panel) reach them: install set and Java VM.
 */
public class InstallerResources {
    /** getBundledJREStatus: the installer carries no Java VM. */
    public static final int NO_BUNDLED_JRE = 99;
    /** getBundledJREStatus: the installer carries a Java VM. */
    public static final int BUNDLED_JRE = 0;

    private Installer getInstaller() { // the console's installer, else (a GUI panel) the installer of the run
        return ConsoleBasedAAMgr.getInstance() != null ? ConsoleBasedAAMgr.getInstance().getInstaller() : com.zerog.ia.installer.IAStatusLog.getInstaller();
    }

    /** The name of the install set chosen now, or null. */
    public String getDefaultInstallSet() {
        InstallSet set = getInstaller().getSetToInstall();
        return set == null ? null : set.getInstallSetName();
    }

    /** Chooses the install set of that name (the custom set included). */
    public void setChosenInstallSet(String name) {
        Installer installer = getInstaller();
        if (name.equals(installer.getCustomInstallSet().getInstallSetName())) {
            installer.setSetToInstall(installer.getCustomInstallSet());
            return;
        }
        Enumeration sets = installer.getInstallSetsUnfiltered();
        while (sets.hasMoreElements()) {
            InstallSet set = (InstallSet) sets.nextElement();
            if (name.equals(set.getInstallSetName())) {
                installer.setSetToInstall(set);
                return;
            }
        }
    }

    public int getBundledJREStatus() {
        return getInstaller().getBundledVMSize() > 0 ? BUNDLED_JRE : NO_BUNDLED_JRE;
    }

    /** Chooses the Java VM the installer carries; fails when it carries none. */
    public boolean installBundledJRE(boolean install) throws CannotInstallJREException {
        if (getBundledJREStatus() == NO_BUNDLED_JRE) {
            throw new CannotInstallJREException("the installer carries no Java VM");
        }
        getInstaller().vmSizeCache = install ? -1L : 0L;
        return true;
    }

    /** Chooses the Java VM at the path (its java executable); false when there is none. */
    public boolean setJavaVM(String path) {
        File exe = new File(path);
        if (!exe.isFile()) {
            return false;
        }
        getInstaller().vmSizeCache = 0L;
        VariableFacade.getInstance().setVariable("JAVA_EXECUTABLE", exe.getPath());
        File bin = exe.getAbsoluteFile().getParentFile();
        VariableFacade.getInstance().setVariable("JAVA_HOME", bin.getParentFile() == null ? bin.getPath() : bin.getParentFile().getPath());
        return true;
    }
}
