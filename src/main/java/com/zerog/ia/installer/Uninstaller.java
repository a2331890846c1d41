package com.zerog.ia.installer;

import java.util.Vector;

import unnamed.UninstallableFile;

/**
 * The uninstaller the install leaves behind, as the install actions feed it: the installed files
 * whose actions remove them again, and the paths an uninstall had to leave in place.
 */
public class Uninstaller {
    // the uninstall: the record an install leaves, and running the pre-uninstall actions, the uninstall categories and the post-uninstall actions
    /** The uninstall record, in the uninstaller's folder. */
    public static final String RECORD = "InstData" + java.io.File.separator + "uninstall.dat";
    /** The uninstall category actions run when the project names none: each kind of entry, folders last. */
    private static final String[] DEFAULT_CATEGORY_ACTIONS = {"Files", "Links", "LAX", "EnvVariables", "DBScript", "JEEArchive", "MergeModules", "NativePackages", "AIX", "Folders"};
    /** The kinds of entry that their actions remove on the IBM i host, run by default after the category actions. */
    private static final String[] ACTION_TYPES = {"iseries", "rair_entry"};
    public java.util.Vector uninstallerFiles = new java.util.Vector();
    public java.util.Vector retainedPaths = new java.util.Vector();
    public java.util.Vector incompleteItems = new java.util.Vector();
    public java.util.Vector remainingItems = new java.util.Vector();
    public java.util.Vector deferredItems = new java.util.Vector();
    public String installDir = "";
    /** Whether the uninstall is to leave nothing in the install folder (all features removed). */
    public boolean removeInstallDir = true;
    private Installer installer;
    private String uninstallerDotAppDirectory;
    private java.util.Hashtable categories = new java.util.Hashtable();
    private final java.util.Vector progressListeners = new java.util.Vector();
    private String itemDisplayText;

    public Installer getInstaller() {
        return installer;
    }

    /** The uninstaller's .app bundle (Mac OS X), or null. */
    public String getUninstallerDotAppDirectory() {
        return uninstallerDotAppDirectory;
    }

    public void setItemDisplayText(String text) {
        itemDisplayText = text;
        fireProgress(4, 0);
    }

    public String getItemDisplayText() {
        return itemDisplayText;
    }

    public void addProgressListener(unnamed.ProgressListener listener) {
        progressListeners.addElement(listener);
    }

    /** The categories by type, as read from the uninstall record. */
    public void setCategories(java.util.Hashtable categories) {
        this.categories = categories;
    }

    /** The category of the type (an empty one when the record has none). */
    public com.zerog.ia.installer.uninstall.Category getCategory(String type) {
        com.zerog.ia.installer.uninstall.Category c = (com.zerog.ia.installer.uninstall.Category) categories.get(type);
        return c != null ? c : new com.zerog.ia.installer.uninstall.Category(type);
    }

    private void fireProgress(int kind, int progress) {
        unnamed.ProgressEvent event = new unnamed.ProgressEvent(this, progress);
        for (int i = 0; i < progressListeners.size(); i++) {
            unnamed.ProgressListener l = (unnamed.ProgressListener) progressListeners.elementAt(i);
            switch (kind) {
                case 0: l.categoryStarted(event); break;
                case 1: l.progressChanged(event); break;
                case 2: l.categoryFinished(event); break;
                case 3: l.progressFinished(event); break;
                default: l.detailChanged(event);
            }
        }
    }

    /**
     * Uninstalls: the pre-uninstall actions, each uninstall category action on its category (the
     * category of its resource type; all categories for a plain ExecuteUninstallAction), then the
     * post-uninstall actions. During the rollback of an install it removes what the install did so far.
     */
    public void uninstall(Installer installer) {
        this.installer = installer;
        if (unnamed.InstallMode.isRollingBack()) {
            fireProgress(0, 0);
            unnamed.UninstallFileEntry.rollBackAll(true);
            fireProgress(1, 100);
            fireProgress(2, 100);
            fireProgress(3, 100);
            return;
        }
        IAStatusLog.getInstance().setUninstallWasStarted(true);
        retainedPaths = remainingPaths; // what the actions deliberately left (delete-protected, excluded folders)
        java.util.Vector actions = new java.util.Vector(installer.getUninstallCategories());
        for (int i = 0; installer.getUninstallCategories().isEmpty() && i < DEFAULT_CATEGORY_ACTIONS.length; i++) {
            try {
                actions.addElement(Class.forName("com.zerog.ia.installer.actions.ExecuteUninstallCategory" + DEFAULT_CATEGORY_ACTIONS[i]).newInstance());
            } catch (Exception e) {
                unnamed.DebugLog.error("Cannot make the uninstall category action " + DEFAULT_CATEGORY_ACTIONS[i] + ": " + e);
            }
        }
        for (int i = 0; installer.getUninstallCategories().isEmpty() && i < ACTION_TYPES.length; i++) {
            com.zerog.ia.installer.actions.ExecuteUninstallAction action = new com.zerog.ia.installer.actions.ExecuteUninstallAction();
            action.setResourceType(ACTION_TYPES[i]);
            actions.addElement(action);
        }
        try {
            runActions(installer.getPreUninstallActions());
            for (int i = 0; i < actions.size(); i++) {
                if (!(actions.elementAt(i) instanceof com.zerog.ia.installer.actions.ExecuteUninstallAction)) {
                    runActions(new java.util.Vector(java.util.Collections.singleton(actions.elementAt(i))));
                    continue;
                }
                com.zerog.ia.installer.actions.ExecuteUninstallAction action = (com.zerog.ia.installer.actions.ExecuteUninstallAction) actions.elementAt(i);
                String[] types = action.getResourceType() != null ? new String[]{action.getResourceType()} : com.zerog.ia.installer.uninstall.Category.TYPES;
                for (int t = 0; t < types.length; t++) {
                    if (getCategory(types[t]).getResources().length > 0) {
                        fireProgress(0, 0);
                        action.uninstall(getCategory(types[t]));
                        fireProgress(1, 100);
                        fireProgress(2, 100);
                    }
                }
            }
            runActions(installer.getPostUninstallActions());
        } catch (Exception e) {
            unnamed.DebugLog.logException("Uninstall", e);
            IAStatusLog.getInstance().addStatus(new IAStatus(null, e.toString(), IAStatus.FATAL_ERROR));
        }
        fireProgress(3, 100);
    }

    private void runActions(java.util.Vector actions) throws Exception {
        for (int i = 0; i < actions.size(); i++) {
            Object action = actions.elementAt(i);
            if (action instanceof InstallPiece) {
                ((InstallPiece) action).setInstaller(installer);
            }
            if (action instanceof Installable) {
                ((Installable) action).install();
            }
        }
    }

    /**
     * The start of the uninstaller an install left behind: sets this JVM up as the uninstaller of
     * the instance installed at installDir (ZeroGUninstallerSetup), reads the uninstall record, uninstalls,
     * removes the uninstaller's own files, drops the product from the registry, writes the log and
     * reports what could not be removed. @return the exit value
     */
    public int runUninstaller(Installer installer, String installDir) {
        this.installer = installer;
        this.installDir = installDir;
        try {
            if (!unnamed.ZeroGUninstallerSetup.setupUninstaller(installer, installDir)) {
                System.err.println(com.zerog.util.IAResourceBundle.getValue("Uninstaller.notInstalled") + " " + installDir);
                return -1;
            }
            String uninstallerPath = InstanceDetector.getInstance().getUninstallerPath(installer, installDir);
            uninstallerDotAppDirectory = uninstallerPath.endsWith(".app") ? uninstallerPath : null;
            java.io.File dir = new java.io.File(uninstallerPath).getParentFile();
            setCategories(com.zerog.ia.installer.uninstall.Category.read(new java.io.File(dir, RECORD)));
            com.zerog.ia.installer.util.VariableManager.getInstance().setVariable("USER_INSTALL_DIR", installDir);
            com.zerog.ia.installer.util.VariableManager.getInstance().setVariable("$UNINSTALL_SUCCESS$", "SUCCESSFUL");
            if (unnamed.InstallMode.consoleMode) {
                com.zerog.ia.installer.actions.InstallConsoleAction step = new com.zerog.ia.installer.actions.InstallConsoleAction() {
                };
                step.setInstaller(installer);
                com.zerog.ia.installer.consoles.UninstallProgressActionConsoleUI ui = new com.zerog.ia.installer.consoles.UninstallProgressActionConsoleUI(step);
                ui.setup();
                unnamed.ConsoleOutput.out.println(ui.getTitle());
                ui.executeConsoleAction();
            } else {
                uninstall(installer);
            }
            String[] own = {"uninstaller.jar", RECORD, "InstData", installer.getUninstaller().getDestinationName() + ".lax", installer.getUninstaller().getDestinationName()};
            for (int i = 0; i < own.length; i++) {
                new java.io.File(dir, own[i]).delete();
            }
            unnamed.RegistryManager registry = unnamed.RegistryManager.getInstance();
            registry.getRegistry().removeProduct(InstanceDetector.getInstance().findInstance(installer, installDir));
            registry.save();
        } catch (Exception e) {
            IAStatusLog.getInstance().addStatus(new IAStatus(null, e.toString(), IAStatus.FATAL_ERROR));
        }
        IAStatusLog.getInstance().writeLog();
        new java.io.File(installDir).delete();
        for (int i = 0; i < incompleteItems.size(); i++) {
            System.err.println(com.zerog.util.IAResourceBundle.getValue("Uninstaller.notRemoved") + " " + incompleteItems.elementAt(i));
        }
        return IAStatusLog.getInstance().getExitValue();
    }

    /**
     * Leaves the uninstaller behind after an install, in the folder the project names for it:
     * uninstaller.jar (the installer's own archive), the launcher and its .lax file (which starts
     * it in uninstall mode for this instance), the user's uninstall custom code jars, the uninstall
     * record (what the install recorded to be removed) and the product's entry in the registry.
     */
    public void writeUninstaller(Installer installer) throws Exception {
        com.zerog.ia.installer.util.VariableManager vars = com.zerog.ia.installer.util.VariableManager.getInstance();
        String name = vars.substitute(installer.getUninstaller().getDestinationName());
        java.io.File dir = new java.io.File(vars.substitute(installer.getUninstaller().getDestinationPath()));
        String instance = new java.io.File(vars.substitute("$USER_INSTALL_DIR$")).getAbsolutePath();
        java.io.File record = new java.io.File(dir, RECORD);
        dir.mkdirs();
        java.net.URL script = Thread.currentThread().getContextClassLoader().getResource(Main.SCRIPT_NAME);
        java.io.OutputStream jar = new java.io.FileOutputStream(new java.io.File(dir, "uninstaller.jar"));
        if (script.getProtocol().equals("jar")) {
            java.nio.file.Files.copy(new java.io.File(((java.net.JarURLConnection) script.openConnection()).getJarFileURL().toURI()).toPath(), jar);
        } else {
            java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(jar);
            zip.putNextEntry(new java.util.zip.ZipEntry(Main.SCRIPT_NAME));
            java.nio.file.Files.copy(new java.io.File(script.toURI()).toPath(), zip);
            zip.finish();
        }
        jar.close();
        java.util.Properties lax = new java.util.Properties();
        lax.setProperty("lax.class.path", "uninstaller.jar");
        lax.setProperty("lax.main.class", "com.zerog.ia.installer.Main");
        lax.setProperty("lax.uninstaller.instance", instance);
        lax.setProperty("lax.stdout.redirect", "console");
        lax.setProperty("lax.stderr.redirect", "console");
        java.io.OutputStream laxOut = new java.io.FileOutputStream(new java.io.File(dir, name + ".lax"));
        lax.store(laxOut, "the uninstaller of " + instance);
        laxOut.close();
        java.io.File launcher = new java.io.File(dir, name);
        java.nio.file.Files.write(launcher.toPath(), ("#!/bin/sh\nD=`dirname \"$0\"`\nexec java -cp \"$D/uninstaller.jar" + java.io.File.pathSeparator + System.getProperty("java.class.path") + "\" com.zerog.lax.LAX \"$D/" + name + ".lax\" \"$@\"\n").getBytes("UTF-8"));
        launcher.setExecutable(true);
        java.util.Vector actions = new java.util.Vector(installer.getPreUninstallActions());
        actions.addAll(installer.getPostUninstallActions());
        actions.addAll(installer.getUninstallCategories());
        for (int i = 0; i < actions.size(); i++) {
            if (actions.elementAt(i) instanceof com.zerog.ia.installer.actions.CustomAction) {
                com.zerog.ia.installer.actions.CustomAction a = (com.zerog.ia.installer.actions.CustomAction) actions.elementAt(i);
                java.io.File code = new java.io.File(vars.substitute(a.getRawResourcePath()), a.getResourceName());
                if (code.isFile()) {
                    java.nio.file.Files.copy(code.toPath(), new java.io.File(dir, code.getName()).toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                    com.zerog.ia.installer.uninstall.Category.append(record, "file", null, null, false, new java.io.File(dir, code.getName()).getAbsolutePath());
                }
            }
        }
        java.util.Vector entries = unnamed.UninstallRecorder.getInstance().getEntries();
        for (int i = entries.size() - 1; i >= 0; i--) {
            Object e = entries.elementAt(i);
            if (e instanceof unnamed.ActionUninstallEntry) { // removed by its action (the IBM i actions, on the host)
                unnamed.ActionUninstallEntry a = (unnamed.ActionUninstallEntry) e;
                com.zerog.ia.installer.uninstall.Category.append(record, a.type, a.serviceClassName, a.component != null ? a.component.getVisualName() : null, false, a.key);
                continue;
            }
            // the latest first (folders before the folders they are in); the uninstaller's own folder
            // (its files, its Logs) it clears itself, and the folders that hold it stay with its log
            String path = e instanceof unnamed.UninstallFileEntry ? ((unnamed.UninstallFileEntry) e).getPath() : e instanceof unnamed.LogFileUninstallEntry ? ((unnamed.LogFileUninstallEntry) e).path : e instanceof unnamed.DirectoryUninstallEntry ? ((unnamed.DirectoryUninstallEntry) e).path : null;
            String p = new java.io.File(path == null ? "" : path).getAbsolutePath() + java.io.File.separator;
            if (path == null || p.startsWith(dir.getAbsolutePath() + java.io.File.separator) || (dir.getAbsolutePath() + java.io.File.separator).startsWith(p)) {
                continue;
            }
            if (e instanceof unnamed.UninstallFileEntry && ((unnamed.UninstallFileEntry) e).isUninstall()) {
                unnamed.UninstallFileEntry f = (unnamed.UninstallFileEntry) e;
                String component = f.getComponent() != null ? f.getComponent().getVisualName() : null;
                if (f instanceof com.zerog.ia.installer.resources.MergeModuleActionResource.Entry) {
                    com.zerog.ia.installer.uninstall.Category.append(record, "mergemodule", "com.zerog.ia.installer.actions.Subinstaller", component, false, f.getPath());
                } else if (java.nio.file.Files.isSymbolicLink(new java.io.File(f.getPath()).toPath())) { // a shortcut: removed as a link, even when what it points to is gone
                    com.zerog.ia.installer.uninstall.Category.append(record, "shortcut", null, component, false, f.getPath());
                } else if (f.isDirectory()) {
                    com.zerog.ia.installer.uninstall.Category.append(record, "directory", "com.zerog.ia.installer.actions.InstallDirectory", component, false, f.getRemoveRecursively() + " " + f.getPath());
                } else {
                    com.zerog.ia.installer.uninstall.Category.append(record, "file", "com.zerog.ia.installer.actions.InstallFile", component, false, f.getPath());
                }
            } else if (e instanceof unnamed.LogFileUninstallEntry && ((unnamed.LogFileUninstallEntry) e).removeOnUninstall) {
                com.zerog.ia.installer.uninstall.Category.append(record, "file", "com.zerog.ia.installer.actions.InstallFile", null, false, ((unnamed.LogFileUninstallEntry) e).path);
            } else if (e instanceof unnamed.DirectoryUninstallEntry && ((unnamed.DirectoryUninstallEntry) e).removeOnUninstall) {
                unnamed.DirectoryUninstallEntry d = (unnamed.DirectoryUninstallEntry) e;
                com.zerog.ia.installer.uninstall.Category.append(record, "directory", "com.zerog.ia.installer.actions.InstallDirectory", null, false, !d.removeIfEmptyOnly + " " + d.path);
            }
        }
        unnamed.RegistryManager registry = unnamed.RegistryManager.getInstance();
        registry.initialize(installer, true);
        registry.getRegistry().removeProduct(InstanceDetector.getInstance().findInstance(installer, instance)); // an install over the same instance
        InstallerInfoData info = installer.getInstallerInfoData();
        unnamed.ProductEntry product = new unnamed.ProductEntry(info.getProductID(), info.getProductVersion().toString(), info.getProductName(), instance);
        registry.getRegistry().addProduct(product);
        com.zerog.registry.FeatureDescriptor feature = new com.zerog.registry.FeatureDescriptor(info.getProductName(), instance);
        registry.getRegistry().addFeature(product, feature);
        registry.getRegistry().addFile(feature, new unnamed.ProductFileEntry(name, launcher.getAbsolutePath()));
        registry.save();
    }

    private static final Uninstaller instance = new Uninstaller();
    private final Vector uninstallableFiles = new Vector();
    private final Vector remainingPaths = new Vector();

    public static Uninstaller getInstance() {
        return instance;
    }

    public synchronized void addUninstallableFile(UninstallableFile file) {
        uninstallableFiles.addElement(file);
    }

    public synchronized Vector getUninstallableFiles() {
        return (Vector) uninstallableFiles.clone();
    }

    public synchronized void addRemainingPaths(Vector paths) {
        remainingPaths.addAll(paths);
    }

    public synchronized Vector getRemainingPaths() {
        return (Vector) remainingPaths.clone();
    }
}
