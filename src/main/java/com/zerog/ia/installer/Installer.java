package com.zerog.ia.installer;

/**
 * The install project: the root of the install tree with its settings.
 */
public class Installer extends InstallPiece {
    /** The product data and the DIM references as the project file stores them. */
    public void setInstallerInfoData(InstallerInfoData data) {
        installerInfoData = data;
    }

    public void setDIMReferences(java.util.Vector references) {
        dimReferences = references;
    }

    public void setBuildSettings(com.zerog.ia.designer.build.BuildSettings settings) {
        buildSettings = settings;
    }

    // the Java VM the user chose in the GUI (null: the one the installer carries)
    private String vmSelectedByUser;

    public void setVMSelectedByUser(String javaExecutable) {
        vmSelectedByUser = javaExecutable;
        vmSizeCache = javaExecutable == null ? -1L : 0L;
    }

    public String getVMSelectedByInstallerOrUser() {
        return vmSelectedByUser;
    }
    // actions left for later (an NT service command that failed); the project keeps the product registry as it is
    public java.util.Vector deferredActions = new java.util.Vector();

    public void defer(Action action) {
        deferredActions.addElement(action);
    }

    private boolean notUpdateGlobalRegistry = false;

    public boolean getNotUpdateGlobalRegistry() {
        return notUpdateGlobalRegistry;
    }

    /** The resource bundles of the project's own strings (locale to properties), handed to merge modules. */
    private java.util.Hashtable externalResourceBundles = new java.util.Hashtable();

    public java.util.Hashtable getExternalResourceBundles() {
        return externalResourceBundles;
    }

    public void setNotUpdateGlobalRegistry(boolean notUpdateGlobalRegistry) {
        this.notUpdateGlobalRegistry = notUpdateGlobalRegistry;
    }
    // the designer's project: its file, unsaved/unbuilt state, input language, build settings; a new default project
    private java.io.File projectFile;
    private boolean saveDirty = false;
    private boolean buildDirty = true;
    private boolean built = false;
    private String inputLanguage = "en";
    private com.zerog.ia.designer.build.BuildSettings buildSettings = new com.zerog.ia.designer.build.BuildSettings();

    public java.io.File getProjectFile() {
        return projectFile;
    }

    public void setProjectFile(java.io.File file) {
        projectFile = file;
    }

    /** Whether the project has changes not saved yet. */
    public boolean getSaveDirty() {
        return saveDirty;
    }

    public void setSaveDirty(boolean value) {
        saveDirty = value;
    }

    public void setBuildDirty(boolean value) {
        buildDirty = value;
    }

    public void setBuilt(boolean value) {
        built = value;
    }

    /** The language the project's texts are written in (a locale name such as "en"). */
    public String getInputLanguage() {
        return inputLanguage;
    }

    public void setInputLanguage(String value) {
        inputLanguage = value;
    }

    public com.zerog.ia.designer.build.BuildSettings getBuildSettings() {
        return buildSettings;
    }

    /**
     * A new project for the file: the product named, one feature in the install sets Typical and
     * Minimal, the install folder and the shortcut folder, and the default build configuration.
     */
    public static Installer newInstaller(java.io.File projectFile, String name) {
        Installer installer = new Installer();
        installer.setProjectFile(projectFile);
        installer.getInstallerInfoData().setProductName(name);
        installer.getInstallerInfoData().setInstallerName(name);
        InstallBundle feature = new InstallBundle();
        feature.setBundleName("Application");
        feature.setShortName("Application");
        String[] setNames = {"Typical", "Minimal"};
        for (int i = 0; i < setNames.length; i++) {
            InstallSet set = new InstallSet();
            set.setInstallSetName(setNames[i]);
            set.setShortName(setNames[i]);
            set.addFeature(feature);
            installer.addInstallSet(set);
        }
        installer.setDefaultInstallSet((InstallSet) installer.getInstallSets().elementAt(0));
        installer.addVisualChild(new GhostDirectory(com.zerog.ia.installer.util.magicfolders.MagicFolder.get(com.zerog.ia.installer.util.magicfolders.MagicFolder.INSTALL_DIR)));
        installer.addVisualChild(new GhostDirectory(installer.getShortcutDir()));
        installer.getBuildConfigurations().add(com.zerog.ia.designer.build.BuildConfiguration.generateDefaultBuildConfiguration());
        return installer;
    }
    // IBM i: whether the installer runs as a merge module, the default overwrite policy of the file actions (a TargetCheck kind), the progress image option
    private boolean isMergeModule;
    private int defaultTargetCheckKind = unnamed.TargetCheck.ALWAYS;
    private int installProgressImageOption;

    public boolean getIsMergeModule() {
        return isMergeModule;
    }

    public void setIsMergeModule(boolean isMergeModule) {
        this.isMergeModule = isMergeModule;
    }

    public int getDefaultTargetCheckKind() {
        return defaultTargetCheckKind;
    }

    public void setDefaultTargetCheckKind(int kind) {
        defaultTargetCheckKind = kind;
    }

    /** 0: the progress panel shows images (with a side inset), otherwise not. */
    public int getInstallProgressImageOption() {
        return installProgressImageOption;
    }

    public void setInstallProgressImageOption(int option) {
        installProgressImageOption = option;
    }
    // the target system's host node and the designer's change listener
    private java.util.Vector dimReferences = new java.util.Vector();
    private com.zerog.ia.installer.util.magicfolders.MagicFolder installDir;
    private Project defaultProject;

    /** This project as a Project: naming it names the installer. */
    public Project getDefaultProject() {
        if (defaultProject == null) {
            defaultProject = new Project() {
                public Installer loadInstaller() {
                    return Installer.this;
                }

                public void setName(String name) {
                    super.setName(name);
                    getInstallerInfoData().setInstallerName(name);
                }
            };
        }
        return defaultProject;
    }

    public void addDIMReference(com.zerog.ia.installer.dim.DIMReference reference) {
        dimReferences.addElement(reference);
        reference.setInstaller(this);
    }

    public java.util.Vector getDIMReferences() {
        return dimReferences;
    }

    public void setProductName(String name) {
        getInstallerInfoData().setProductName(name);
    }

    public com.zerog.ia.installer.util.magicfolders.MagicFolder getInstallDir() {
        return installDir != null ? installDir : com.zerog.ia.installer.util.magicfolders.MagicFolder.get(com.zerog.ia.installer.util.magicfolders.MagicFolder.INSTALL_DIR);
    }

    public void setInstallDir(com.zerog.ia.installer.util.magicfolders.MagicFolder folder) {
        installDir = folder;
    }

    public com.zerog.ia.installer.util.magicfolders.MagicFolder getShortcutDir() {
        return com.zerog.ia.installer.util.magicfolders.MagicFolder.get(com.zerog.ia.installer.util.magicfolders.ShortcutsMF.SHORTCUTS);
    }

    /** The features: those in the install tree and those of the install sets. */
    public java.util.Enumeration getInstallBundles() {
        java.util.Vector bundles = new java.util.Vector();
        java.util.Enumeration e = getChildrenOfType(InstallBundle.class);
        while (e.hasMoreElements()) {
            bundles.addElement(e.nextElement());
        }
        java.util.Vector inSets = getAllInstallBundles();
        for (int i = 0; i < inSets.size(); i++) {
            if (!bundles.contains(inSets.elementAt(i))) {
                bundles.addElement(inSets.elementAt(i));
            }
        }
        return bundles.elements();
    }

    /** The feature of the short name, or null. */
    public InstallBundle getFeature(String shortName) {
        java.util.Enumeration e = getInstallBundles();
        while (e.hasMoreElements()) {
            InstallBundle bundle = (InstallBundle) e.nextElement();
            if (shortName != null && shortName.equals(bundle.getShortName())) {
                return bundle;
            }
        }
        return null;
    }

    /** Takes the feature out of the install tree and out of every install set. */
    public void removeFeature(InstallBundle bundle) {
        if (bundle == null) {
            return;
        }
        bundle.removeFromTrees();
        java.util.Vector sets = getInstallSets();
        for (int i = 0; i < sets.size(); i++) {
            ((InstallSet) sets.elementAt(i)).removeFeature(bundle);
        }
    }

    /** The install set of the name, or null. */
    public InstallSet getInstallSet(String name) {
        java.util.Vector sets = getInstallSets();
        for (int i = 0; i < sets.size(); i++) {
            if (name.equals(((InstallSet) sets.elementAt(i)).getInstallSetName())) {
                return (InstallSet) sets.elementAt(i);
            }
        }
        return null;
    }

    public void setCustomInstallSet(InstallSet set) {
        customInstallSet = set;
    }

    /** An install set added as an install child is one of the project's install sets. */
    public void addInstallChild(InstallPiece piece) {
        super.addInstallChild(piece);
        if (piece instanceof InstallSet && !getInstallSets().contains(piece)) {
            addInstallSet((InstallSet) piece);
        }
    }

    public void removeInstallChild(InstallPiece piece) {
        super.removeInstallChild(piece);
        getInstallSets().removeElement(piece);
    }

    /** The pieces of the class in the project: the install tree and the actions of each phase. */
    public java.util.Enumeration getChildrenOfType(Class type) {
        java.util.Vector found = new java.util.Vector();
        java.util.Vector[] roots = {getVisualChildrenVector(), getPreInstallActions(), getPostInstallActions(), getPreUninstallActions(), getPostUninstallActions()};
        for (int i = 0; i < roots.length; i++) {
            collectOfType(roots[i], type, found);
        }
        return found.elements();
    }

    private static void collectOfType(java.util.Vector pieces, Class type, java.util.Vector found) {
        for (int i = 0; pieces != null && i < pieces.size(); i++) {
            HierarchicalScriptObject piece = (HierarchicalScriptObject) pieces.elementAt(i);
            if (type.isInstance(piece) && !found.contains(piece)) {
                found.addElement(piece);
            }
            collectOfType(piece.getVisualChildrenVector(), type, found);
        }
    }

    private java.util.Vector installComponents = new java.util.Vector();
    private java.util.Vector replayVariablesExcluded = new java.util.Vector();
    private java.util.Vector advertisedVariables = new java.util.Vector();
    private java.util.Vector installLabels = new java.util.Vector();
    private HelpInfo help = new HelpInfo();

    /** The features (install bundles) of the project. */
    public java.util.Enumeration getInstallBundlesUnfiltered() {
        return getAllInstallBundles().elements();
    }

    /** The components of the project. */
    public java.util.Enumeration getInstallComponentsUnfiltered() {
        return installComponents.elements();
    }

    /** The components of the features of the install set to install (all of them when there is no install set). */
    public java.util.Enumeration getChosenInstallComponents() {
        java.util.Vector result = new java.util.Vector();
        for (int i = 0; i < installComponents.size(); i++) {
            if (getSetToInstall() == null || ((InstallPiece) installComponents.elementAt(i)).hasInstallParentIn(getSetToInstall())) {
                result.addElement(installComponents.elementAt(i));
            }
        }
        return result.elements();
    }

    public java.util.Vector getInstallComponents() {
        return installComponents;
    }

    public void setInstallComponents(java.util.Vector components) {
        installComponents = components;
    }

    /** The installer's install children. */
    public java.util.Vector getAllInstallChildren() {
        return getInstallChildrenVector();
    }

    /** The installer's visual children (the hosts of the install tree). */
    public java.util.Vector getAllVisualChildren() {
        return getVisualChildrenVector() == null ? new java.util.Vector() : getVisualChildrenVector();
    }

    /** The variables left out of a recorded response file (ReplayVariable). */
    public java.util.Vector getReplayVariablesExcluded() {
        return replayVariablesExcluded;
    }

    public void setReplayVariablesExcluded(java.util.Vector value) {
        replayVariablesExcluded = value;
    }

    /** The variables a merge module made of this project offers its parent. */
    public java.util.Vector getAdvertisedVariables() {
        return advertisedVariables;
    }

    public void setAdvertisedVariables(java.util.Vector value) {
        advertisedVariables = value;
    }

    /** The labels the installer panels show beside their lists (texts with variables). */
    public java.util.Vector getInstallLabels() {
        return installLabels;
    }

    public void setInstallLabels(java.util.Vector value) {
        installLabels = value;
    }

    public HelpInfo getHelp() {
        return help;
    }

    /** The project file named by a path (the search and replace of variables sets it this way). */
    public void setProjectFilePath(String path) {
        setProjectFile(new java.io.File(path));
    }

    private String rulesFailedMessage = "";

    public String getRulesFailedMessage() {
        return rulesFailedMessage;
    }

    public void setRulesFailedMessage(String value) {
        rulesFailedMessage = value;
    }

    private String splashScreenGUITitle = "";

    public String getSplashScreenGUITitle() {
        return splashScreenGUITitle;
    }

    public void setSplashScreenGUITitle(String value) {
        splashScreenGUITitle = value;
    }

    private String splashScreenGUIInstructions = "";

    public String getSplashScreenGUIInstructions() {
        return splashScreenGUIInstructions;
    }

    public void setSplashScreenGUIInstructions(String value) {
        splashScreenGUIInstructions = value;
    }

    private String splashScreenGUIConfirm = "";

    public String getSplashScreenGUIConfirm() {
        return splashScreenGUIConfirm;
    }

    public void setSplashScreenGUIConfirm(String value) {
        splashScreenGUIConfirm = value;
    }

    private String splashScreenConsoleTitle = "";

    public String getSplashScreenConsoleTitle() {
        return splashScreenConsoleTitle;
    }

    public void setSplashScreenConsoleTitle(String value) {
        splashScreenConsoleTitle = value;
    }

    private String splashScreenConsolePrompt = "";

    public String getSplashScreenConsolePrompt() {
        return splashScreenConsolePrompt;
    }

    public void setSplashScreenConsolePrompt(String value) {
        splashScreenConsolePrompt = value;
    }

    private com.zerog.ia.installer.actions.MakeExecutable wizardME;
    private com.zerog.ia.installer.actions.CreateShortcut wizardSC;

    /** The launcher (and its shortcut) the designer's launcher wizard made for the project. */
    public com.zerog.ia.installer.actions.MakeExecutable getWizardME() {
        return wizardME;
    }

    public void setWizardME(com.zerog.ia.installer.actions.MakeExecutable executable) {
        wizardME = executable;
    }

    public com.zerog.ia.installer.actions.CreateShortcut getWizardSC() {
        return wizardSC;
    }

    public void setWizardSC(com.zerog.ia.installer.actions.CreateShortcut shortcut) {
        wizardSC = shortcut;
    }

    private java.util.Vector suiteObjects = new java.util.Vector();

    /** The other projects this project uses (merge modules). */
    public java.util.Vector getSuiteObjects() {
        return suiteObjects;
    }

    public void setSuiteObjects(java.util.Vector suiteObjects) {
        this.suiteObjects = suiteObjects;
        for (int i = 0; i < suiteObjects.size(); i++) {
            ((Project) suiteObjects.elementAt(i)).setInstaller(this);
        }
    }

    public void addProject(Project project) {
        if (!suiteObjects.contains(project)) {
            suiteObjects.addElement(project);
        }
    }

    /** Tells the designer that the project changed. */
    public void setDirtyFlags() {
        ((com.zerog.ia.designer.PropertyChangeManager) getPropertyChangeManager()).propertyChange(new java.beans.PropertyChangeEvent(this, null, null, null));
    }

    private transient Object propertyChangeManager;

    /** The OS host among the installer's visual children, added the first time it is asked for (taking the magic folders at the top of the tree). */
    public com.zerog.ia.installer.hosts.OSHost getOSHost() {
        java.util.Enumeration e = getVisualChildren();
        while (e != null && e.hasMoreElements()) {
            Object child = e.nextElement();
            if (child instanceof com.zerog.ia.installer.hosts.OSHost) {
                return (com.zerog.ia.installer.hosts.OSHost) child;
            }
        }
        com.zerog.ia.installer.hosts.OSHost host = new com.zerog.ia.installer.hosts.OSHost();
        // the magic folders already at the top of the tree go below it
        for (int i = getNumberVisualChildren() - 1; i >= 0; i--) {
            if (getVisualChildrenVector().elementAt(i) instanceof GhostDirectory) {
                GhostDirectory ghost = (GhostDirectory) getVisualChildrenVector().elementAt(i);
                removeVisualChild(ghost);
                host.addVisualChild(ghost, 0);
            }
        }
        addVisualChild(host);
        return host;
    }

    /** What tells the designer that the project changed (a com.zerog.ia.designer.PropertyChangeManager). */
    public Object getPropertyChangeManager() {
        if (propertyChangeManager == null) {
            propertyChangeManager = new com.zerog.ia.designer.PropertyChangeManager();
        }
        return propertyChangeManager;
    }
    // the uninstaller's actions: pre-uninstall, the uninstall categories (ExecuteUninstallAction and its kinds), post-uninstall
    private java.util.Vector preUninstallActions = new java.util.Vector();
    private java.util.Vector uninstallCategories = new java.util.Vector();
    private java.util.Vector postUninstallActions = new java.util.Vector();

    public java.util.Vector getPreUninstallActions() {
        return preUninstallActions;
    }

    public void setPreUninstallActions(java.util.Vector value) {
        preUninstallActions = value;
    }

    public java.util.Vector getUninstallCategories() {
        return uninstallCategories;
    }

    public void setUninstallCategories(java.util.Vector value) {
        uninstallCategories = value;
    }

    public java.util.Vector getPostUninstallActions() {
        return postUninstallActions;
    }

    public void setPostUninstallActions(java.util.Vector value) {
        postUninstallActions = value;
    }

    // the look of the installer's window, the image beside its panels, and whether the log keeps stderr
    private com.zerog.ia.installer.util.InstallFrameConfigurator installFrameConfigurator = new com.zerog.ia.installer.util.InstallFrameConfigurator();
    private String panelImagePath = "";
    private String panelImageName = "";
    private boolean stdErrEnabled = false;

    public com.zerog.ia.installer.util.InstallFrameConfigurator getInstallFrameConfigurator() {
        return installFrameConfigurator;
    }

    public void setInstallFrameConfigurator(com.zerog.ia.installer.util.InstallFrameConfigurator value) {
        installFrameConfigurator = value;
    }

    public String getPanelImagePath() {
        return panelImagePath;
    }

    public void setPanelImagePath(String value) {
        panelImagePath = value;
    }

    public String getPanelImageName() {
        return panelImageName;
    }

    public void setPanelImageName(String value) {
        panelImageName = value;
    }

    public boolean getStdErrEnabled() {
        return stdErrEnabled;
    }

    public void setStdErrEnabled(boolean value) {
        stdErrEnabled = value;
    }

    /** The copyright line of the installer runtime. */
    public static String getIACopyright() {
        return "Copyright (c) the authors of the installer runtime";
    }

    // whether the Windows launchers carry the project's own icon
    private boolean customizedLauncherIcon = false;

    public boolean isCustomizedLauncherIcon() {
        return customizedLauncherIcon;
    }

    public void setCustomizedLauncherIcon(boolean value) {
        customizedLauncherIcon = value;
    }

    // how the Windows launcher starts a 64-bit VM (stored with the project)
    private int launcher64BitLaunchSetting = 0;

    public int getLauncher64BitLaunchSetting() {
        return launcher64BitLaunchSetting;
    }

    public void setLauncher64BitLaunchSetting(int value) {
        launcher64BitLaunchSetting = value;
    }

    // the build configurations of the project
    private java.util.Vector buildConfigurations = new java.util.Vector();

    public java.util.Vector getBuildConfigurations() {
        return buildConfigurations;
    }

    public void setBuildConfigurations(java.util.Vector value) {
        buildConfigurations = value;
    }

    // install sets, Java VM choice, maintenance settings and exit of the install run
    private java.util.Vector installSets = new java.util.Vector();
    private InstallSet setToInstall;
    private InstallSet defaultInstallSet;
    private InstallSet customInstallSet;
    // install sets that carry a do-not-install rule: all but the one chosen
    private java.util.Vector doNotInstallSets = new java.util.Vector();
    private MaintModeConfigs maintModeConfigs = new MaintModeConfigs();
    // bytes of the Java VM the installer carries (0: it carries none)
    private long bundledVMSize = 0L;
    /** -1: the Java VM the installer carries is installed; 0: a VM of the system is used. */
    public long vmSizeCache = -1L;

    /** All install sets of the project, their rules left aside. */
    public java.util.Enumeration getInstallSetsUnfiltered() {
        return installSets.elements();
    }

    public java.util.Vector getInstallSets() {
        return installSets;
    }

    public void setInstallSets(java.util.Vector sets) {
        installSets = sets == null ? new java.util.Vector() : sets;
    }

    /** The features of all install sets, each once. */
    public java.util.Vector getAllInstallBundles() {
        java.util.Vector bundles = new java.util.Vector();
        for (int i = 0; i < installSets.size(); i++) {
            java.util.Enumeration e = ((InstallSet) installSets.elementAt(i)).getInstallBundles();
            while (e.hasMoreElements()) {
                Object bundle = e.nextElement();
                if (!bundles.contains(bundle)) {
                    bundles.addElement(bundle);
                }
            }
        }
        return bundles;
    }

    public void addInstallSet(InstallSet set) {
        installSets.addElement(set);
        set.setInstaller(this);
    }

    /** The install set chosen, else the default one, else the first one. */
    public InstallSet getSetToInstall() {
        if (setToInstall != null) {
            return setToInstall;
        }
        if (defaultInstallSet != null) {
            return defaultInstallSet;
        }
        return installSets.isEmpty() ? null : (InstallSet) installSets.elementAt(0);
    }

    public void setSetToInstall(InstallSet set) {
        setToInstall = set;
    }

    public InstallSet getDefaultInstallSet() {
        return defaultInstallSet;
    }

    public void setDefaultInstallSet(InstallSet set) {
        defaultInstallSet = set;
    }

    /** The install set whose features the user chooses one by one. */
    public InstallSet getCustomInstallSet() {
        if (customInstallSet == null) {
            customInstallSet = new InstallSet();
            customInstallSet.setInstallSetName("zg_custominstallsetname");
            customInstallSet.setShortName("Custom");
            customInstallSet.setInstaller(this);
        }
        return customInstallSet;
    }

    /** Puts the do-not-install rule on every install set but the one chosen. */
    public void setDonotInstallRuleonIS() {
        doNotInstallSets.removeAllElements();
        for (int i = 0; i < installSets.size(); i++) {
            if (installSets.elementAt(i) != getSetToInstall()) {
                doNotInstallSets.addElement(installSets.elementAt(i));
            }
        }
    }

    public void removeDoNotInstallRules(InstallSet set) {
        doNotInstallSets.removeElement(set);
    }

    public boolean hasDoNotInstallRule(InstallSet set) {
        return doNotInstallSets.contains(set);
    }

    /** $CHOSEN_INSTALL_SET$: the short name of the install set chosen. */
    public void addInstallSetInfoToVariables(InstallSet set, String shortName) {
        variableFacade.setVariable("CHOSEN_INSTALL_SET", shortName);
    }

    public MaintModeConfigs getMaintModeConfigs() {
        return maintModeConfigs;
    }

    public long getBundledVMSize() {
        return bundledVMSize;
    }

    public void setBundledVMSize(long size) {
        bundledVMSize = size;
    }

    public boolean shouldInstallBundledVM() {
        return vmSizeCache == -1L && bundledVMSize > 0L;
    }

    /** Bytes the Java VM installed with the product takes. */
    public long vmSize() {
        return shouldInstallBundledVM() ? bundledVMSize : 0L;
    }

    /** Ends the installer with the exit code. */
    public void exit(int exitCode) {
        System.exit(exitCode);
    }
    // settings and action lists of the install run
    /** What the project file stores of the installer (its install tree comes with every tree piece). */
    public static String[] getSerializableProperties() {
        return new String[]{"logEnabled", "installLogFormat", "installLogEnabled", "installLogPath", "rollbackEnabledProject", "unixPermissions", "macOSXPermissions", "fileModificationTimestampBehavior", "fileModificationTimestamp", "doNotRemoveFoldersRecursively", "preInstallActions", "postInstallActions", "installSets", "buildConfigurations", "uninstaller", "preUninstallActions", "uninstallCategories", "postUninstallActions", "installerInfoData", "inputLanguage", "defaultInstallSet", "customInstallSet", "panelImagePath", "panelImageName", "stdErrEnabled", "rulesFailedMessage", "splashScreenGUITitle", "splashScreenGUIInstructions", "splashScreenGUIConfirm", "splashScreenConsoleTitle", "splashScreenConsolePrompt", "uninstallAllLogsEnabled", "uninstallsAll", "addLogEnabled", "addLogPath", "removeLogEnabled", "removeLogPath", "repairLogEnabled", "repairLogPath", "uninstallLogEnabled", "uninstallLogPath", "classpath", "installLabels", "advertisedVariables", "wizardME", "wizardSC", "customizedLauncherIcon", "launcher64BitLaunchSetting", "suiteObjects", "DIMReferences", "notUpdateGlobalRegistry", "isMergeModule", "defaultTargetCheckKind", "installProgressImageOption", "buildSettings"};
    }

    private String unixPermissions = "";
    private String macOSXPermissions = "";
    // 0 installed files get the time of installing, 1 the time kept in the archive, 2 fileModificationTimestamp
    private int fileModificationTimestampBehavior = 1;
    private long fileModificationTimestamp = -1L;
    private java.util.Vector doNotRemoveFoldersRecursively = new java.util.Vector();
    private java.util.Vector classpath = new java.util.Vector();
    private java.util.Vector preInstallActions = new java.util.Vector();
    private java.util.Vector postInstallActions = new java.util.Vector();

    /** The default mode of installed files and folders (octal, e.g. "755"); "" for none. */
    public String getUnixPermissions() {
        return unixPermissions;
    }

    public void setUnixPermissions(String value) {
        unixPermissions = value;
    }

    public String getMacOSXPermissions() {
        return macOSXPermissions;
    }

    public void setMacOSXPermissions(String value) {
        macOSXPermissions = value;
    }

    public int getFileModificationTimestampBehavior() {
        return fileModificationTimestampBehavior;
    }

    public void setFileModificationTimestampBehavior(int value) {
        fileModificationTimestampBehavior = value;
    }

    public long getFileModificationTimestamp() {
        return fileModificationTimestamp;
    }

    public void setFileModificationTimestamp(long value) {
        fileModificationTimestamp = value;
    }

    /** Folders ($VARIABLES$ allowed) that an uninstall never removes with what they hold. */
    public java.util.Vector getDoNotRemoveFoldersRecursively() {
        return doNotRemoveFoldersRecursively;
    }

    public void setDoNotRemoveFoldersRecursively(java.util.Vector value) {
        doNotRemoveFoldersRecursively = value;
    }

    /** The installed files and folders that go on the product's classpath. */
    public java.util.Vector getClasspath() {
        return classpath;
    }

    public void setClasspath(java.util.Vector value) {
        classpath = value;
    }

    public java.util.Vector getPreInstallActions() {
        return preInstallActions;
    }

    public void setPreInstallActions(java.util.Vector value) {
        preInstallActions = value;
    }

    public java.util.Vector getPostInstallActions() {
        return postInstallActions;
    }

    public void setPostInstallActions(java.util.Vector value) {
        postInstallActions = value;
    }

    // the product this installer installs (ID and version)
    private InstallerInfoData installerInfoData = new InstallerInfoData();

    public InstallerInfoData getInstallerInfoData() {
        return installerInfoData;
    }

    // build information of the installer, shown in the install log
    private static String scriptBuildInfo = "";
    // install log settings: log on/off, format (0 XML, 1 text), and per mode on/off and folder
    private boolean logEnabled = false;
    private int installLogFormat = 1;
    private boolean uninstallAllLogsEnabled = false;
    private boolean uninstallsAll = true;
    private boolean rollbackEnabledProject = false;
    private boolean installLogEnabled = true;
    private String installLogPath = "";
    private boolean addLogEnabled = true;
    private String addLogPath = "";
    private boolean removeLogEnabled = true;
    private String removeLogPath = "";
    private boolean repairLogEnabled = true;
    private String repairLogPath = "";
    private boolean uninstallLogEnabled = true;
    private String uninstallLogPath = "";
    private com.zerog.ia.installer.actions.InstallUninstaller uninstaller;

    public static String getScriptBuildInfo() {
        return scriptBuildInfo;
    }

    public static void setScriptBuildInfo(String value) {
        scriptBuildInfo = value;
    }

    public boolean getLogEnabled() {
        return logEnabled;
    }

    public void setLogEnabled(boolean value) {
        logEnabled = value;
    }

    public int getInstallLogFormat() {
        return installLogFormat;
    }

    public void setInstallLogFormat(int value) {
        installLogFormat = value;
    }

    public boolean getUninstallAllLogsEnabled() {
        return uninstallAllLogsEnabled;
    }

    public void setUninstallAllLogsEnabled(boolean value) {
        uninstallAllLogsEnabled = value;
    }

    public boolean getUninstallsAll() {
        return uninstallsAll;
    }

    public void setUninstallsAll(boolean value) {
        uninstallsAll = value;
    }

    public boolean isRollbackEnabledProject() {
        return rollbackEnabledProject;
    }

    public void setRollbackEnabledProject(boolean value) {
        rollbackEnabledProject = value;
    }

    public boolean getInstallLogEnabled() {
        return installLogEnabled;
    }

    public void setInstallLogEnabled(boolean value) {
        installLogEnabled = value;
    }

    public String getInstallLogPath() {
        return installLogPath;
    }

    public void setInstallLogPath(String value) {
        installLogPath = value;
    }

    public boolean getAddLogEnabled() {
        return addLogEnabled;
    }

    public void setAddLogEnabled(boolean value) {
        addLogEnabled = value;
    }

    public String getAddLogPath() {
        return addLogPath;
    }

    public void setAddLogPath(String value) {
        addLogPath = value;
    }

    public boolean getRemoveLogEnabled() {
        return removeLogEnabled;
    }

    public void setRemoveLogEnabled(boolean value) {
        removeLogEnabled = value;
    }

    public String getRemoveLogPath() {
        return removeLogPath;
    }

    public void setRemoveLogPath(String value) {
        removeLogPath = value;
    }

    public boolean getRepairLogEnabled() {
        return repairLogEnabled;
    }

    public void setRepairLogEnabled(boolean value) {
        repairLogEnabled = value;
    }

    public String getRepairLogPath() {
        return repairLogPath;
    }

    public void setRepairLogPath(String value) {
        repairLogPath = value;
    }

    public boolean getUninstallLogEnabled() {
        return uninstallLogEnabled;
    }

    public void setUninstallLogEnabled(boolean value) {
        uninstallLogEnabled = value;
    }

    public String getUninstallLogPath() {
        return uninstallLogPath;
    }

    public void setUninstallLogPath(String value) {
        uninstallLogPath = value;
    }

    /** The action that installs the uninstaller, or null when the project has none. */
    public com.zerog.ia.installer.actions.InstallUninstaller getUninstaller() {
        return uninstaller;
    }

    public void setUninstaller(com.zerog.ia.installer.actions.InstallUninstaller value) {
        uninstaller = value;
    }

    // variables whose values are not scanned again for variables on substitution
    private java.util.Vector unsubstitutableVariables = new java.util.Vector();

    public java.util.Vector getUnsubstitutableVariables() {
        return unsubstitutableVariables;
    }

}
