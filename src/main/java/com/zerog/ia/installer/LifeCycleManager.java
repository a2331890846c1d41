package com.zerog.ia.installer;

/**
 * Runs the phases of an install or uninstall and knows which one is under way.
 */
public class LifeCycleManager {
    // the installers running in this JVM, the outermost first (merge modules run in process add theirs)
    public static java.util.Vector installers = new java.util.Vector();
    /** The folders merge modules were installed to (IA_mergeModule_installed_dir_N), for rollback. */
    public static java.util.Hashtable mergeModuleInstalledDirs = new java.util.Hashtable();
    private static final java.util.Stack metaData = new java.util.Stack();

    /** Makes the installer data current while its variables are read. */
    public static void pushMetaData(InstallerMetaData data) {
        metaData.push(data);
    }

    public static InstallerMetaData popMetaData() {
        return metaData.isEmpty() ? null : (InstallerMetaData) metaData.pop();
    }

    private boolean root = true;
    private String[] commandLineArgs = new String[0];
    private String zipToLoadScriptFrom;

    /** false: the install launched is a merge module of the one running. */
    public void setRoot(boolean root) {
        this.root = root;
    }

    public void setCommandLineArgs(String[] args) {
        commandLineArgs = args;
    }

    /** The merge module archive whose InstallScript.iap_xml and resources the install launched uses. */
    public void setZipToLoadScriptFrom(String path) {
        zipToLoadScriptFrom = path;
    }

    /**
     * Runs the install of the archive in this JVM, as Main runs one, with the command line set;
     * then the running installer's status log, resources, UI mode and class loader are set back.
     * @return the install's exit value
     */
    public int launch() {
        Installer parent = IAStatusLog.getInstaller();
        unnamed.ArchiveResources resources = unnamed.ArchiveResources.getInstance();
        java.util.zip.ZipFile archive = resources.getArchive();
        java.io.File folder = resources.getFolder();
        boolean silent = unnamed.InstallMode.silentMode;
        boolean console = unnamed.InstallMode.consoleMode;
        boolean wasMergeModule = isMergeModule();
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        java.net.URLClassLoader scriptLoader = null;
        installers.addElement(parent);
        try {
            scriptLoader = new java.net.URLClassLoader(new java.net.URL[] {new java.io.File(zipToLoadScriptFrom).toURI().toURL()}, null);
            Thread.currentThread().setContextClassLoader(scriptLoader);
            setMergeModule(!root);
            if (!root) {
                com.zerog.ia.installer.util.VariableManager.getInstance().setVariable("IA_parent_installation_mode", "" + unnamed.InstallMode.isParentInstallationMode());
            }
            return Main.run(commandLineArgs);
        } catch (java.net.MalformedURLException e) {
            System.err.println(zipToLoadScriptFrom + ": " + e.getMessage());
            return -1;
        } finally {
            Thread.currentThread().setContextClassLoader(loader);
            if (scriptLoader != null) {
                try {
                    scriptLoader.close();
                } catch (java.io.IOException e) {
                    System.err.println(zipToLoadScriptFrom + ": " + e.getMessage());
                }
            }
            setMergeModule(wasMergeModule);
            installers.removeElement(parent);
            IAStatusLog.setInstaller(parent);
            unnamed.InstallMode.silentMode = silent;
            unnamed.InstallMode.consoleMode = console;
            if (archive != null) {
                resources.setArchive(archive);
            } else if (folder != null) {
                resources.setFolder(folder);
            }
        }
    }
    // the project the designer has open
    private Installer installer;

    public void setInstaller(Installer installer) {
        this.installer = installer;
    }

    public Installer getInstaller() {
        return installer;
    }
    // a phase of the install run on the life cycle's own thread
    /** Runs the task on a LifeCycleTaskThread thread and waits until it is done. */
    public void runTask(String name, unnamed.LifeCycleTask task) throws InterruptedException {
        Thread thread = new LifeCycleTaskThread(this, name, task);
        thread.start();
        thread.join();
    }

    // true while the install phase runs
    public static boolean installing = false;
    // true when this installer runs as a merge module of another installer
    private static boolean mergeModule = false;

    public static boolean isMergeModule() {
        return mergeModule;
    }

    public static void setMergeModule(boolean value) {
        mergeModule = value;
    }

    /** Runs one task of the life cycle for the manager; a failing task is reported on stderr and is a fatal error of the install. */
    static void executeTask(LifeCycleManager manager, unnamed.LifeCycleTask task) {
        try {
            task.execute();
        } catch (Throwable e) {
            System.err.println("LifeCycleManager: task failed: " + e);
            e.printStackTrace();
            IAStatusLog.getInstance().addStatus(new IAStatus(e.toString(), IAStatus.FATAL_ERROR));
        }
    }

    // build-time variables of the build under way
    private static LifeCycleManager lifeCycleManager = new LifeCycleManager();
    private com.zerog.ia.installer.util.BuildTimeVariableManager buildTimeVariableManager;

    public static LifeCycleManager getInstance() {
        return lifeCycleManager;
    }

    public synchronized com.zerog.ia.installer.util.BuildTimeVariableManager getBuildTimeVariableManager() {
        if (buildTimeVariableManager == null) {
            buildTimeVariableManager = new com.zerog.ia.installer.util.BuildTimeVariableManager();
        }
        return buildTimeVariableManager;
    }

}
