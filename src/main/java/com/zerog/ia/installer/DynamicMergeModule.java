/*
 * DynamicMergeModule ties a project file to the installer being designed and adds up to three
 * install pieces that point at that file: a pre-install merge module action, a post-install merge
 * module action and a Subinstaller. Each piece is found by a recursive search of the installer's
 * action trees that matches the parent directory and file name taken from the project location.
 * The ensure methods create a piece only when none is found and the resolved file exists. The
 * installer loaded from the file is cached and reloaded when its file stamp changes.
 */
package com.zerog.ia.installer;

import com.zerog.ia.installer.actions.BuildTimeMergeModule;
import com.zerog.ia.installer.actions.Subinstaller;
import com.zerog.ia.installer.rules.RunningModeChk;
import com.zerog.ia.installer.util.ZGPathManager;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;
import com.zerog.util.IAResourceBundle;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import unnamed.DebugLog;
import unnamed.FileStamper;
import unnamed.FileStatus;
import unnamed.InstallerLoader;
import unnamed.ResourceSnapshot;
import unnamed.RuleNotifier;
import unnamed.VisualNameRegistry;

/**
 * A class that represents a dynamic merge module within a larger installation
 */
public class DynamicMergeModule extends Project implements ResourceUser {
    /**
     * Installer loaded from the resolved file; it is reused by both load methods until isStale
     * reports a new stamp.
     */
    private Installer cachedInstaller;
    /**
     * Stamp of the resolved file, taken when cachedInstaller was last loaded successfully; it is
     * only read once cachedInstaller is non-null.
     */
    private String installerStamp;
    private Hashtable cache;
    /**
     * These three flags are copied into the Subinstaller when it is created and again by
     * pushSettingsToSubinstaller.
     */
    private boolean uninstallWithParent = true;
    private boolean addMergeModuleLogsToParent = false;
    private boolean showProgressDialog = true;

    /**
     * The same array serves as the script property list of DynamicMergeModuleBeanInfo;
     * "showProgressDiaglog" matches the spelling of getShowProgressDiaglog and
     * setShowProgressDiaglog.
     */
    public static String[] getSerializableProperties() {
        return new String[]{
            "name", "projectLocation", "date", "version", "vendor", "comment",
            "inputLanguage", "requiresServiceSupport", "uninstallWithParent",
            "addMergeModuleLogsToParent", "showProgressDiaglog"
        };
    }

    /**
     * Gets the visualName attribute of the DynamicMergeModule object
     *
     * @return The visualName value
     */
    public String getVisualNameSelf() {
        return IAResourceBundle.getValue("Designer.DynamicMergeModule.VisualName") + ": " + getName();
    }

    public boolean isReadOnly() {
        // The read-only check uses the substituted path, so a location written with path variables
        // is checked at its real place.
        FileStatus osf = new FileStatus(ZGPathManager.getInstance().getSubstitutedFilePath(getProjectLocation()));
        return osf.isReadOnly();
    }

    /**
     * Return the merge module which will be installed in the pre install phase
     *
     * @return The preInstallMergeModule value
     */
    public BuildTimeMergeModule getPreInstallMergeModule() {
        // findMergeModule also descends into the children of nested pieces, so a module moved into
        // a group is still found.
        return findMergeModule(getInstaller().getPreInstallActions());
    }

    /**
     * Return the merge module which will be installed in the post install phase
     *
     * @return The postInstallMergeModule value
     */
    public BuildTimeMergeModule getPostInstallMergeModule() {
        return findMergeModule(getInstaller().getPostInstallActions());
    }

    public Subinstaller getSubinstaller() {
        return findSubinstaller(getInstaller().getVisualChildrenVector());
    }

    public void ensurePreInstallMergeModule() {
        // Calling this again adds nothing once a matching module exists; nothing is added either
        // when the project file is missing.
        if (getPreInstallMergeModule() == null) {
            //Check if we're in an invalid state
            if (isInInvalidState()) {
                //Don't do anything
            } else {
                File f = new File(getProjectLocation());
                BuildTimeMergeModule mmm = new BuildTimeMergeModule();
                mmm.setProject(this);
                mmm.setInstaller(getInstaller());
                // The module joins the pre-install list before initialize(true) runs on it, and
                // the installer is then flagged as changed.
                getInstaller().getPreInstallActions().addElement(mmm);
                mmm.initialize(true);
                getInstaller().setDirtyFlags();
            }
        }
    }

    public void ensurePostInstallMergeModule() {
        if (getPostInstallMergeModule() == null) {
            //Check if we're in an invalid state
            if (isInInvalidState()) {
                //Don't do anything
            } else {
                File f = new File(getProjectLocation());
                BuildTimeMergeModule mmm = new BuildTimeMergeModule();
                mmm.setProject(this);
                mmm.setInstaller(getInstaller());
                // Same order as the pre-install case: add to the post-install list, initialize,
                // then flag the installer.
                getInstaller().getPostInstallActions().addElement(mmm);
                mmm.initialize(true);
                getInstaller().setDirtyFlags();
            }
        }
    }

    public void ensureSubinstaller() {
        this.createSubinstaller(false);
    }

    /**
     * normalizeMaintMode is false when called from ensureSubinstaller and true only for callers
     * that pass it explicitly.
     */
    public void createSubinstaller(boolean normalizeMaintMode) {
        if (getSubinstaller() == null) {
            //Check if we're in an invalid state
            if (isInInvalidState()) {
                //Don't do anything
            } else {
                File f = new File(getProjectLocation());
                Subinstaller mmm = new Subinstaller();
                mmm.setProject(this);
                mmm.setInstaller(getInstaller());
                // The path and name split from the project location are exactly what
                // findSubinstaller compares; for "/proj/mm/module.iap" they are "/proj/mm" and
                // "module.iap".
                mmm.setResourcePath(f.getParent());
                mmm.setResourceName(f.getName());
                mmm.setRunPostInstall(false);
                mmm.setRunPreInstall(false);
                mmm.setUninstallMergeModuleWithParent(getUninstallWithParent());
                mmm.setAddMergeModuleLogWithParent(getAddMergeModuleLogsToParent());
                mmm.setShowIndeterminateDialog(getShowProgressDiaglog());
                mmm.setSourceSize(f.length());
                mmm.setUsesInstallTimeSubInstaller(false);
                mmm.loadAdvertisedVariables();
                // The piece goes into the ghost directory's children and gets that directory as
                // visual parent before addToInstallTree runs.
                getSubinstallerParent().getVisualChildrenVector().addElement(mmm);
                mmm.setVisualParent(getSubinstallerParent());
                mmm.addToInstallTree();
                // loadInstaller returns the cached installer when the file stamp is unchanged, so
                // this usually does not reread the file.
                Installer merge = loadInstaller();
                mmm.setCustomizedLauncherIcon(merge.isCustomizedLauncherIcon());
                if (normalizeMaintMode) {
                    mmm.ensureAllActionsForMergeAreMaintModeNormalized();
                }
                // With maintenance mode support on, an enabled RunningModeChk rule is attached
                // unless the piece already has one, and RuleNotifier is told about the new rule.
                if (getInstaller().getMaintModeConfigs().isMaintModeSupportEnabled()) {
                	RunningModeChk rmr = new RunningModeChk();
                	rmr.setEnabled(true);
                	if (!mmm.doesPieceHaveACRMRule()) {
                	mmm.addRule(rmr);
                	RuleNotifier.ruleAdded(mmm, rmr);
                	}
                }
                getInstaller().setDirtyFlags();
            }
        }
    }

    public void removePreInstallMergeModule() {
        InstallPiece ip = getPreInstallMergeModule();
        // A module inside a group is removed through its visual parent; a top-level one has no
        // visual parent and is taken out of the pre-install list directly.
        if (ip != null) {
            if (ip.getVisualParent() != null) {
                ip.getVisualParent().removeVisualChild(ip);
            } else {
                getInstaller().getPreInstallActions().remove(ip);
            }
        }
    }

    public void removePostInstallMergeModule() {
        InstallPiece ip = getPostInstallMergeModule();
        if (ip != null) {
            if (ip.getVisualParent() != null) {
                ip.getVisualParent().removeVisualChild(ip);
            } else {
                getInstaller().getPostInstallActions().remove(ip);
            }
        }
    }

    public void removeSubinstaller() {
        InstallPiece ip = getSubinstaller();
        // createSubinstaller always sets a visual parent, so removal goes through that parent.
        if (ip != null) {
            ip.getVisualParent().removeVisualChild(ip);
        }
    }

    private InstallPiece getSubinstallerParent() {
        return getInstaller().getOSHost().getGhostDirectory(MagicFolder.get(155));
    }

    /**
     * Depth-first search that stops at the first match; a null result from a subtree lets the loop
     * go on with the next sibling. Children of Subinstallers are not searched, and Subinstallers
     * without a resource path are skipped.
     */
    private Subinstaller findSubinstaller(Vector v) {
        Subinstaller mmm = null;
        File f = new File(getProjectLocation());
        Enumeration enum1 = v.elements();
        while (enum1.hasMoreElements() && mmm == null) {
            InstallPiece ip = (InstallPiece) enum1.nextElement();
            if (ip instanceof Subinstaller) {
                Subinstaller tmp = (Subinstaller) ip;
                if (tmp.getResourcePath() != null) {
                    if (tmp.getResourcePath().equals(f.getParent())) {
                        if (tmp.getResourceName().equals(f.getName())) {
                            mmm = tmp;
                        }
                    }
                }
            } else {
                if (ip.getVisualChildrenVector() != null) {
                    mmm = this.findSubinstaller(ip.getVisualChildrenVector());
                }
            }
        }
        return mmm;
    }

    /**
     * Works like findSubinstaller but matches BuildTimeMergeModule on its merge module path and
     * name.
     */
    private BuildTimeMergeModule findMergeModule(Vector v) {
        BuildTimeMergeModule mmm = null;
        File f = new File(getProjectLocation());
        Enumeration enum1 = v.elements();
        while (enum1.hasMoreElements() && mmm == null) {
            InstallPiece ip = (InstallPiece) enum1.nextElement();
            if (ip instanceof BuildTimeMergeModule) {
                BuildTimeMergeModule tmp = (BuildTimeMergeModule) ip;
                if (tmp.getMergeModulePath().equals(f.getParent())) {
                    if (tmp.getMergeModuleName().equals(f.getName())) {
                        mmm = tmp;
                    }
                }
            } else {
                if (ip.getVisualChildrenVector() != null) {
                    mmm = this.findMergeModule(ip.getVisualChildrenVector());
                }
            }
        }
        return mmm;
    }

    /**
     * Refresh the state of any nested actions, like packaged files in merge modules
     */
    public void refreshActions() {
        BuildTimeMergeModule preMerge = getPreInstallMergeModule();
        BuildTimeMergeModule postMerge = getPostInstallMergeModule();
        if (preMerge != null) {
            preMerge.refresh();
        }
        if (postMerge != null) {
            postMerge.refresh();
        }
        // For the Subinstaller only the advertised variables are reloaded.
        Subinstaller merge = getSubinstaller();
        if (merge != null) {
            merge.loadAdvertisedVariables();
        }
    }

    /**
     * Shares cachedInstaller with loadInstaller, so whichever call loaded last supplies the result
     * while the stamp is unchanged.
     */
    public Installer loadInstallerFresh() {
        if (cachedInstaller == null || isStale()) {
            cachedInstaller = InstallerLoader.load(this.getResolvedFile(), true);
            refreshCache();
        }
        return cachedInstaller;
    }

    public Installer loadInstaller() {
        if (cachedInstaller == null || isStale()) {
            cachedInstaller = InstallerLoader.load(this.getResolvedFile());
            refreshCache();
        }
        return cachedInstaller;
    }

    public Hashtable getCache() {
        return cache;
    }

    /**
     * Any difference between the stored and current stamp makes the cached installer stale.
     */
    private boolean isStale() {
        String currentStamp = FileStamper.stamp(this.getResolvedFile());
        return !installerStamp.equals(currentStamp);
    }

    private void refreshCache() {
        // When the load returned null nothing is recorded, so the next call tries to load again.
        if (cachedInstaller != null) {
            cache = ResourceSnapshot.capture();
            installerStamp = FileStamper.stamp(this.getResolvedFile());
        }
    }

    /**
     * Refresh the state of merge modules in the installer
     *
     * @param i the installer whose suite objects are refreshed
     */
    public static void refreshModulesInSuite(Installer i) {
        // Suite objects that are not DynamicMergeModule are skipped.
        Enumeration enum1 = i.getSuiteObjects().elements();
        while (enum1.hasMoreElements()) {
            Object wwoentry = enum1.nextElement();
            if (wwoentry instanceof DynamicMergeModule) {
                DynamicMergeModule dmm = (DynamicMergeModule) wwoentry;
                dmm.refreshActions();
            }
        }
    }

    /**
     * Check if the primary dependency has changed location (or been deleted)
     *
     * @return The invalidState value
     */
    public boolean isInInvalidState() {
        // The check uses the substituted path, so the ensure and create methods do nothing when
        // the file is missing at its resolved location.
        boolean isInvalid = !this.getResolvedFile().exists();
        if (isInvalid) {
            DebugLog.debug("DMM is invalid, file not found: " + this.getResolvedFile().getPath());
        }
        return isInvalid;
    }

    /**
     * Gets the resourceName attribute of the DynamicMergeModule object
     *
     * @return The resourceName value
     */
    public String getResourceName() {
        File f = new File(getProjectLocation());
        return f.getName();
    }

    /**
     * Gets the resourcePath attribute of the DynamicMergeModule object
     *
     * @return The resourcePath value
     */
    public String getResourcePath() {
        File f = new File(getProjectLocation());
        return f.getParent();
    }

    /**
     * Sets the resourceName attribute of the DynamicMergeModule object
     *
     * @param resourceName The new resourceName value
     */
    public void setResourceName(String resourceName) {
        File f = new File(getProjectLocation());
        String path = f.getParent();
        // Keeps the directory and swaps the name: "/a/b/x.iap" with "y.iap" becomes "/a/b" +
        // separator + "y.iap".
        setProjectLocation(path + File.separator + resourceName);
    }

    /**
     * Sets the resourcePath attribute of the DynamicMergeModule object
     *
     * @param resourcePath The new resourcePath value
     */
    public void setResourcePath(String resourcePath) {
        File f = new File(getProjectLocation());
        String name = f.getName();
        // Keeps the name and swaps the directory: "/a/b/x.iap" with "/c" becomes "/c" + separator
        // + "x.iap".
        setProjectLocation(resourcePath + File.separator + name);
    }

    public File getResolvedFile() {
        // A new File is built on each call, so changes to the project location or path
        // substitutions apply at once.
        return new File(ZGPathManager.getInstance().getSubstitutedFilePath(getProjectLocation()));
    }

    public boolean getUninstallWithParent() {
        return uninstallWithParent;
    }

    public void setUninstallWithParent(boolean u) {
        uninstallWithParent = u;
    }

    /**
     * Flags changed after the Subinstaller exists only reach it through this call; nothing is done
     * when no Subinstaller is found.
     */
    public void pushSettingsToSubinstaller() {
        Subinstaller merge = getSubinstaller();
        if (merge != null) {
            merge.setUninstallMergeModuleWithParent(getUninstallWithParent());
            merge.setAddMergeModuleLogWithParent(getAddMergeModuleLogsToParent());
            merge.setShowIndeterminateDialog(getShowProgressDiaglog());
        }
    }

    public boolean getAddMergeModuleLogsToParent() {
        return addMergeModuleLogsToParent;
    }

    public void setAddMergeModuleLogsToParent(boolean b) {
        addMergeModuleLogsToParent = b;
    }

    public boolean getShowProgressDiaglog() {
        return showProgressDialog;
    }

    public void setShowProgressDiaglog(boolean b) {
        showProgressDialog = b;
    }

    public static Class selfClass;

    static {
        Class theClass;
        if (selfClass == null) {
            theClass = loadClass("com.zerog.ia.installer.DynamicMergeModule");
            selfClass = theClass;
        } else {
            theClass = selfClass;
        }
        VisualNameRegistry.register(theClass, IAResourceBundle.getValue("Designer.DynamicMergeModule.VisualName"), "com/zerog/ia/designer/images/installSetIcon.png");
    }

    public static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            // A missing class is rethrown as NoClassDefFoundError with the ClassNotFoundException
            // as its cause.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
        }
    }
}
