package com.zerog.ia.installer;

import com.zerog.ia.installer.util.IACommandLineParserNew;
import com.zerog.ia.installer.util.MergeModuleOutput;
import com.zerog.ia.installer.util.ReplayVariableManager;
import com.zerog.ia.installer.util.VariableManager;
import com.zerog.util.IAResourceBundle;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import unnamed.ArchiveResources;
import unnamed.FilePermissions;
import unnamed.InstallMode;
import unnamed.LifeCycleTask;
import unnamed.ScriptReader;
import unnamed.UninstallFileEntry;
import unnamed.ZeroGVariableSource;
import unnamed.ZeroGInstanceModifyPathVariable;
import unnamed.ZeroGInstanceNumberVariable;
import unnamed.ZeroGChosenInstallSetVariable;
import unnamed.ZeroGChosenInstallFeatureListVariable;
import unnamed.ZeroGAdditionalDiskSpaceVariable;
import unnamed.ZeroGOS400InstallDirVariable;

/**
 * The installer runtime's start (the lax.main.class of a built installer). It reads the command
 * line, loads InstallScript.iap_xml and the resource archive from the installer it runs in (the jar
 * or folder on its class path that holds the script), sets the variables (-f response file, then
 * -D), registers the dynamic variables, runs the pre-install actions, the install tree and the
 * post-install actions on the life cycle's thread, writes the log and the -r response file and
 * exits with the status log's exit value. This runtime has the silent mode (-i silent), the
 * console mode (-i console), where ConsoleBasedAAMgr shows the steps of the pre- and post-install
 * actions and reads the answers typed, and the GUI mode (-i gui), where AAMgr shows the panels in
 * the install frame and the install progress.
 */
public class Main {
    public static final String SCRIPT_NAME = "InstallScript.iap_xml";

    public static void main(String[] args) {
        System.exit(run(args));
    }

    /** Runs the install; @return the exit value. */
    public static int run(String[] args) {
        IACommandLineParserNew parser = IACommandLineParserNew.getInstance();
        try {
            parser.parse(args);
        } catch (Exception e) {
            System.err.println(e.getMessage());
            return -1;
        }
        String mode = parser.getOptionValue("i") != null ? parser.getOptionValue("i") : defaultMode();
        InstallMode.consoleMode = "console".equalsIgnoreCase(mode); // -i console
        boolean gui = "gui".equalsIgnoreCase(mode); // -i gui: the install frame shows the panel actions
        if (!gui && !InstallMode.consoleMode && !"silent".equalsIgnoreCase(mode)) {
            System.err.println(IAResourceBundle.getValue("Installer.Main.unknownMode"));
            return -1;
        }
        InstallMode.silentMode = !InstallMode.consoleMode && !gui;
        Installer installer;
        try {
            installer = loadInstaller();
            InstallerVariableSource source = new InstallerVariableSource(installer.getInstallSets(), installer.getAllInstallBundles()); // the project's sets and features
            source.selectInstallSet(installer.getSetToInstall()); // the default install set, unless a value chooses another
            source.setCustomInstallSet(installer.getCustomInstallSet()); // the set the console's feature choice fills
            registerDynamicVariables(source); // before the values, so that -f and -D values reach the dynamic variables
            VariableManager.getInstance().setVariable("PRODUCT_NAME", installer.getInstallerInfoData().getProductName()); // the project's product name, unless a value names another
            setVariables(parser.getOptionValue("f"), args.length > 0 ? parser.getProperties() : new Properties()); // the parser answers no properties for an empty command line
            installer.setSetToInstall(source.getSelectedInstallSet());
        } catch (Exception e) {
            System.err.println(IAResourceBundle.getValue("Installer.Main.cannotStart") + " " + e);
            return -1;
        }
        if (System.getProperty("lax.uninstaller.instance") != null) { // the uninstaller an install left behind, of this instance
            IAStatusLog.setInstaller(installer);
            return Uninstaller.getInstance().runUninstaller(installer, System.getProperty("lax.uninstaller.instance"));
        }
        java.util.ArrayList instances = gui ? InstanceDetector.getInstance().findInstances(installer) : null; // GUI: install a new instance or modify one found
        if (instances != null && instances.size() > 0 && !showManageInstances(installer, instances)) {
            IAStatusLog.getInstance().setInstallWasCancelled(true);
            return IAStatusLog.getInstance().getExitValue();
        }
        IAStatusLog.setInstaller(installer);
        String recording = parser.getOptionValue("r");
        if (recording != null) {
            ReplayVariableManager.getInstance().setEnabled(true);
            ReplayVariableManager.getInstance().setOutputFile(recording);
        }
        try {
            runLifeCycle(installer);
        } catch (InterruptedException e) {
            IAStatusLog.getInstance().setInstallWasCancelled(true);
        }
        if (installer.getUninstaller() != null && !InstallMode.isRollingBack()) { // the install leaves its uninstaller behind
            try {
                Uninstaller.getInstance().writeUninstaller(installer);
            } catch (Exception e) {
                System.err.println(IAResourceBundle.getValue("Installer.Main.cannotLeaveUninstaller") + " " + e);
            }
        }
        AAMgr.getInstance().close(); //
        IAStatusLog.getInstance().writeLog();
        if (recording != null) {
            try {
                ReplayVariableManager.getInstance().writeOutputFile();
            } catch (Exception e) {
                System.err.println(IAResourceBundle.getValue("Installer.Main.cannotRecord") + " " + e);
            }
        }
        return IAStatusLog.getInstance().getExitValue();
    }

    /**
     * The mode without -i: the launcher's default (lax.installer.<platform>.ui.default of the .lax
     * it read), else the install frame, or the console where there is no display.
     */
    static String defaultMode() {
        for (Enumeration e = System.getProperties().propertyNames(); e.hasMoreElements();) {
            String name = (String) e.nextElement();
            if (name.startsWith("lax.installer.") && name.endsWith(".ui.default") && System.getProperty(name).length() > 0) {
                return System.getProperty(name);
            }
        }
        return java.awt.GraphicsEnvironment.isHeadless() ? "console" : "gui";
    }

    /**
     * Reads the install script from the class path; the jar or folder that holds it is the
     * resource archive.
     */
    static Installer loadInstaller() throws Exception {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) {
            loader = Main.class.getClassLoader();
        }
        URL script = loader.getResource(SCRIPT_NAME);
        if (script == null) {
            throw new java.io.FileNotFoundException(SCRIPT_NAME);
        }
        if (script.getProtocol().equals("jar")) {
            ArchiveResources.getInstance().setArchive(((JarURLConnection) script.openConnection()).getJarFile());
        } else {
            ArchiveResources.getInstance().setFolder(new File(script.toURI()).getParentFile());
        }
        InputStream in = script.openStream();
        try {
            Installer installer = (Installer) ScriptReader.readInstallPiece(in);
            setInstaller(installer, installer.getPreInstallActions().elements());
            setInstaller(installer, installer.getVisualChildren());
            setInstaller(installer, installer.getPostInstallActions().elements());
            return installer;
        } finally {
            in.close();
        }
    }

    private static void setInstaller(Installer installer, Enumeration pieces) {
        while (pieces != null && pieces.hasMoreElements()) {
            InstallPiece piece = (InstallPiece) pieces.nextElement();
            piece.setInstaller(installer);
            setInstaller(installer, piece.getVisualChildren());
        }
    }

    /** The response file's values first, then the -D values; the install folder defaults to ~/Application, the temp folder to the installer's own. */
    static void setVariables(String responseFile, Properties commandLine) throws Exception {
        VariableManager variables = VariableManager.getInstance();
        if (responseFile != null) {
            Properties replayed = new Properties();
            InputStream in = new FileInputStream(responseFile);
            try {
                replayed.load(in);
            } finally {
                in.close();
            }
            for (Enumeration e = replayed.propertyNames(); e.hasMoreElements();) {
                String name = (String) e.nextElement();
                variables.setVariable(name, replayed.getProperty(name));
            }
        }
        for (Enumeration e = commandLine.propertyNames(); e.hasMoreElements();) {
            String name = (String) e.nextElement();
            variables.setVariable(name, commandLine.getProperty(name));
        }
        if (variables.getVariable("USER_INSTALL_DIR") == null) {
            variables.setVariable("USER_INSTALL_DIR", System.getProperty("user.home") + File.separator + "Application");
        }
        if (variables.getVariable("USER_SHORTCUTS") == null) { // the links folder's Unix default ($USER_HOME$)
            variables.setVariable("USER_SHORTCUTS", System.getProperty("user.home"));
        }
        if (variables.getVariable("DESKTOP") == null) { // the Desktop magic folder
            variables.setVariable("DESKTOP", System.getProperty("user.home") + File.separator + "Desktop");
        }
        if (variables.getVariable("INSTALLER_TEMP_DIR") == null) {
            variables.setVariable("INSTALLER_TEMP_DIR", unnamed.TempDirectory.getInstallerTempDir().getPath());
        }
    }

    /** Asks whether to install a new instance or modify one of those found; false: the user cancelled. */
    static boolean showManageInstances(Installer installer, java.util.ArrayList instances) {
        ManageInstancesCustomizer dialog = new ManageInstancesCustomizer(installer, instances);
        dialog.setVisible(true);
        return dialog.isReturnValue();
    }

    static void registerDynamicVariables(ZeroGVariableSource source) {
        VariableManager variables = VariableManager.getInstance();
        ZeroGInstanceModifyPathVariable modifyPath = new ZeroGInstanceModifyPathVariable(source);
        modifyPath.setEnabled(true);
        ZeroGInstanceNumberVariable instanceNumber = new ZeroGInstanceNumberVariable(source);
        instanceNumber.setEnabled(true);
        variables.registerDynamicVariable(modifyPath);
        variables.registerDynamicVariable(instanceNumber);
        variables.registerDynamicVariable(new unnamed.OptionVariable(source)); // IA_INSTANCE_MANAGEMENT_OPTION
        variables.registerDynamicVariable(new ZeroGChosenInstallSetVariable(source));
        variables.registerDynamicVariable(new ZeroGChosenInstallFeatureListVariable(source));
        variables.registerDynamicVariable(new ZeroGAdditionalDiskSpaceVariable(source));
        variables.registerDynamicVariable(new ZeroGOS400InstallDirVariable());
    }

    /** The pre-install actions, the install tree and the post-install actions, one phase after the other. */
    static void runLifeCycle(final Installer installer) throws InterruptedException {
        final IAStatusLog log = IAStatusLog.getInstance();
        LifeCycleManager manager = LifeCycleManager.getInstance();
        manager.runTask("PreInstall", new LifeCycleTask() {
            public void execute() throws Exception {
                log.setPreInstallWasStarted(true);
                runActions(installer, installer.getPreInstallActions());
            }
        });
        manager.runTask("Install", new LifeCycleTask() {
            public void execute() throws Exception {
                log.setInstallWasStarted(true);
                LifeCycleManager.installing = true;
                try {
                    Vector pieces = installer.getVisualChildrenVector();
                    for (int i = 0; pieces != null && i < pieces.size(); i++) { // a merge module tells its parent how far it has got
                        MergeModuleOutput.sendProgress(100 * i / pieces.size());
                        if (InstallMode.isGuiMode()) { // GUI: the install progress panel
                            AAMgr.getInstance().showInstallProgress(((InstallPiece) pieces.elementAt(i)).getVisualName(), 100 * i / pieces.size());
                        }
                        installAll(new Vector(pieces.subList(i, i + 1)).elements());
                    }
                    MergeModuleOutput.sendProgress(100);
                } finally {
                    LifeCycleManager.installing = false;
                    FilePermissions.getInstance().apply();
                }
            }
        });
        if (InstallMode.isRollingBack() && InstallMode.consoleMode) { // the rollback shows its progress in the console
            com.zerog.ia.installer.consoles.UninstallRollbackConsoleUI rollback = new com.zerog.ia.installer.consoles.UninstallRollbackConsoleUI();
            rollback.setup();
            rollback.executeConsoleAction(installer);
            return;
        }
        if (InstallMode.isRollingBack()) {
            UninstallFileEntry.rollBackAll(true);
            return;
        }
        manager.runTask("PostInstall", new LifeCycleTask() {
            public void execute() throws Exception {
                log.setPostInstallWasStarted(true);
                runActions(installer, installer.getPostInstallActions());
            }
        });
    }

    /** Pre- or post-install actions: in console mode ConsoleBasedAAMgr shows their steps. */
    static void runActions(Installer installer, Vector actions) throws Exception {
        if (InstallMode.consoleMode) {
            ConsoleBasedAAMgr.getInstance(installer).run(actions);
        } else {
            for (int i = 0; i < actions.size() && !InstallMode.isRollingBack() && !AAMgr.exitedAfterInstall; i++) {
                installAll(new Vector(actions.subList(i, i + 1)).elements());
                int label = jumpTarget(actions);
                if (label >= 0) {
                    i = label;
                }
            }
        }
    }

    /** The index of the JumpLabel a JumpAction has just named ($JUMP_TO_LABEL$, used up here), or -1. */
    static int jumpTarget(Vector actions) {
        String label = VariableManager.getInstance().getVariableString("JUMP_TO_LABEL");
        if (label == null || label.length() == 0) {
            return -1;
        }
        VariableManager.getInstance().setVariable("JUMP_TO_LABEL", "");
        for (int i = 0; i < actions.size(); i++) {
            if (actions.elementAt(i) instanceof com.zerog.ia.installer.actions.JumpLabel && label.equals(((com.zerog.ia.installer.actions.JumpLabel) actions.elementAt(i)).getLabel())) {
                return i;
            }
        }
        return -1;
    }

    /** Installs the pieces in turn until a rollback starts. */
    static void installAll(Enumeration pieces) throws Exception {
        while (pieces != null && pieces.hasMoreElements() && !InstallMode.isRollingBack()) {
            Object piece = pieces.nextElement();
            if (InstallMode.isGuiMode() && !LifeCycleManager.installing && piece instanceof Action && (((Action) piece).getEstimatedTimeToInstallSelf() > 0 || piece instanceof com.zerog.ia.installer.actions.CustomAction) && ((Action) piece).checkRules()) {
                AAMgr.getInstance().runAction((Action) piece); // GUI: a pre- or post-install action with progress, or custom code, runs in the generic panel
            } else if (InstallMode.isGuiMode() && !LifeCycleManager.installing && piece instanceof com.zerog.ia.installer.actions.ShowDialogAction && ((Action) piece).checkRules()) {
                IAStatusLog.getInstance().addStatus(((com.zerog.ia.installer.actions.ShowDialogAction) piece).installSelf(false)); // GUI: a dialog between the panels goes next, back or cancels
            } else if (piece instanceof Installable) {
                ((Installable) piece).install();
            } else if (piece instanceof com.zerog.ia.installer.dim.DIMReference || piece instanceof InstallComponent || piece instanceof com.zerog.ia.installer.hosts.OSHost) { // a component manifest's pieces install where its reference sits, the magic folders below the OS node
                installAll(((InstallPiece) piece).getVisualChildren());
            }
        }
    }
}
