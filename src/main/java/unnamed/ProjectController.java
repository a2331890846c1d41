/*
 * Controls the build of one project: startBuild runs a build configuration through
 * BuildInstallers (create the platform installers, check their output names and folders, lay
 * out their outputs, remove those of an earlier build, then for each installer the work after the
 * build, the installers without a VM and those with a VM, and publish the results).
 *
 * The command-line build starts here:
 *   java -cp <classes> unnamed.ProjectController <project.iap_xml> [<configuration name>]
 * It loads the project with ScriptReader and builds the named configuration, else every
 * configuration of the project marked to be built, else the default configuration. The exit
 * value is 0 when every build passed, 1 when one failed, 2 when the project cannot be read.
 */
package unnamed;

import com.zerog.ia.designer.build.BuildConfiguration;
import com.zerog.ia.designer.build.BuildSettings;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.Subinstaller;
import com.zerog.ia.installer.util.BuildTimeVariableManager;
import com.zerog.ia.installer.util.SubInstallerVariableAtom;
import com.zerog.ia.installer.util.VariablePropertyDataIP;
import com.zerog.ia.installer.util.ZGPathManager;
import com.zerog.ia.script.NameManager;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URI;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;
import java.util.WeakHashMap;

public class ProjectController
{
    // a build run in the background, for a caller that waits on it (the manifest import's merge modules)
    /** Builds the configuration on a new thread; the result's status is 1 when every installer was built. */
    public Thread startBuild(Object parent, final BuildResult result, boolean showProgress, java.util.Vector configurations, final BuildConfiguration configuration)
    {
        Thread thread = new Thread(new Runnable()
        {
            public void run()
            {
                result.setStatus(startBuild(configuration, null) ? 1 : 2);
            }
        });
        thread.start();
        return thread;
    }
    // the designer's side: open a project, save it in the background, tell listeners when a save is done
    private final java.util.Observable saveListeners = new java.util.Observable()
    {
        public void notifyObservers(Object arg)
        {
            setChanged();
            super.notifyObservers(arg);
        }
    };
    private BuildConfiguration buildConfiguration;
    private boolean copyPending = false;

    /** A new controller for the project, its file being the installer's project file. */
    public static ProjectController newManager(Installer installer)
    {
        return new ProjectController(new InstallerProject(installer, installer.getProjectFile()));
    }

    /**
     * Reads the project file; a file that is not a project is refused with the designer's message
     * and gives null.
     */
    public static Installer loadInstaller(java.awt.Component parent, File file, boolean refreshFiles, boolean save)
    {
        try
        {
            Installer installer = loadProject(file);
            installer.setProjectFile(file.getAbsoluteFile());
            installer.getBuildSettings().setProjectSaveDate(new java.util.Date(file.lastModified())); // saved when its file was written: File > Revert can go back to it
            ZGPathManager.getInstance().setProjectFile(file.getAbsoluteFile());
            newManager(installer);
            return installer;
        }
        catch (RuntimeException e)
        {
            com.zerog.ia.installer.util.IAStatement msg = new com.zerog.ia.installer.util.IAStatement(com.zerog.util.IAResourceBundle.getValue("Designer.Customizer.DesignerGUI.unableToLoadStatement"));
            msg.replaceToken("#PROJECT_FILENAME#", file.getAbsolutePath());
            new AlertDialog(ImageUtil.findFrame(parent), com.zerog.util.IAResourceBundle.getValue("Designer.Customizer.DesignerGUI.warningErrorLoadingProjectFile"), msg.toString(), String.valueOf(e.getMessage())).setVisible(true);
            return null;
        }
    }

    /** Ends the work of every project: builds under way stop. */
    public static synchronized void shutdown()
    {
        for (Iterator it = controllers.values().iterator(); it.hasNext();)
        {
            ((ProjectController) it.next()).project.abortBuild();
        }
    }

    public void addListener(java.util.Observer o)
    {
        saveListeners.addObserver(o);
    }

    public void removeListener(java.util.Observer o)
    {
        saveListeners.deleteObserver(o);
    }

    /** The build configuration saved with the project (added to its configurations if new). */
    public void setBuildConfiguration(BuildConfiguration configuration)
    {
        buildConfiguration = configuration;
    }

    /** The next save writes a copy: the project keeps its file and unsaved state. */
    public void prepareCopy()
    {
        copyPending = true;
    }

    public void save(Object parent, boolean background)
    {
        saveAs(parent, project.getInstaller().getProjectFile(), background);
    }

    /**
     * Writes the project to the file, on a thread of its own when asked; then, on the event
     * thread, marks it saved (unless a copy was written) and tells the listeners.
     */
    public void saveAs(final Object parent, final File file, boolean background)
    {
        final Installer installer = project.getInstaller();
        final boolean copy = copyPending;
        copyPending = false;
        if (buildConfiguration != null && !installer.getBuildConfigurations().contains(buildConfiguration))
        {
            installer.getBuildConfigurations().add(buildConfiguration);
        }
        Runnable write = new Runnable()
        {
            public void run()
            {
                IOException failure = null;
                try
                {
                    ProjectFiles.saveProject(installer, file);
                }
                catch (IOException e)
                {
                    failure = e;
                }
                final IOException error = failure;
                Runnable done = new Runnable()
                {
                    public void run()
                    {
                        if (error != null)
                        {
                            new AlertDialog(parent instanceof java.awt.Component ? ImageUtil.findFrame((java.awt.Component) parent) : null, com.zerog.util.IAResourceBundle.getValue("Designer.Customizer.warning"), com.zerog.util.IAResourceBundle.getValue("Designer.ProjectController.saveFailed"), error.getMessage()).setVisible(true);
                        }
                        else if (!copy)
                        {
                            installer.setSaveDirty(false);
                            installer.getBuildSettings().setProjectSaveDate(new java.util.Date());
                        }
                        saveListeners.notifyObservers(file);
                    }
                };
                if (javax.swing.SwingUtilities.isEventDispatchThread())
                {
                    done.run();
                }
                else
                {
                    javax.swing.SwingUtilities.invokeLater(done);
                }
            }
        };
        if (background)
        {
            new Thread(write, "Save " + file.getName()).start();
        }
        else
        {
            write.run();
        }
    }
    private static final WeakHashMap controllers = new WeakHashMap();

    private final InstallerProject project;

    public ProjectController(InstallerProject project)
    {
        this.project = project;
        controllers.put(project.getInstaller(), this);
    }

    /** The controller of a loaded project (one is made for a project not built yet). */
    public static synchronized ProjectController forInstaller(Installer installer)
    {
        ProjectController controller = (ProjectController) controllers.get(installer);
        if (controller == null)
        {
            controller = new ProjectController(new InstallerProject(installer, installer.getProjectFile() != null ? installer.getProjectFile() : new File("untitled.iap_xml")));
        }
        return controller;
    }

    public InstallerProject getProject()
    {
        return project;
    }

    public BuildSettings getBuildSettings()
    {
        return project.getBuildSettings();
    }

    /** Builds the configuration; @return whether every installer was built. */
    public boolean startBuild(BuildConfiguration configuration, BuildListener listener)
    {
        project.setConfiguration(configuration);
        project.setBuildActive(true);
        project.runBuilders();
        BuildInstallers builds = new BuildInstallers(project, configuration);
        builds.addListener(listener);
        builds.createInstallers();
        if (!builds.allComplete())
        {
            return false;
        }
        builds.runFinalSteps();
        if (!builds.allPassed())
        {
            project.showError("The output folders cannot be written: " + configuration.getBuildOutputLocation(), "", -1, null);
            return false;
        }
        builds.runBuilds();
        java.util.ArrayList specFolders = new java.util.ArrayList(); // the JVM spec files (*.jvm) of each OS: <install home>/resource/jvms/<os>
        File[] osFolders = new File(ZeroGUtil.getSupportDirectory(), "jvms").listFiles();
        for (int i = 0; osFolders != null && i < osFolders.length; i++)
        {
            specFolders.add(osFolders[i]);
        }
        for (Iterator it = builds.getNonBaseInstallers().iterator(); it.hasNext() && project.isBuilding();)
        {
            PlatformInstallerBuilder installer = (PlatformInstallerBuilder) it.next();
            try
            {
                installer.bundleJvmSpecs(project.getBuildProperties(), specFolders, installer.getVmSpecsDir()); // the specs the target chose
                installer.runPostBuild();
                installer.ensureNoVmBuild();
                installer.ensureVmBuild();
            }
            catch (IOException e)
            {
                project.reportError(e, installer.getPlatformLabel());
            }
            catch (BuildException e)
            {
                project.reportError(e, installer.getPlatformLabel());
            }
        }
        if (configuration.getBuildDistribution().isWantMergeModule() && project.isBuilding())
        {
            buildMergeModule(configuration);
        }
        builds.distributeFile(new File(configuration.getBuildOutputLocation()));
        builds.cleanUpAll();
        builds.resetBuildState();
        return project.isBuildSuccessful() && project.getExitCode() == 0;
    }

    /**
     * Writes the merge module Merge_Modules/<installer name>.iam.zip: the installer archive (the
     * install script, the resources and the runtime), which a Subinstaller action installs.
     */
    private void buildMergeModule(BuildConfiguration configuration)
    {
        File module = new File(new File(configuration.getBuildOutputLocation(), "Merge_Modules"), project.getInstaller().getInstallerInfoData().getInstallerName() + ".iam.zip");
        try
        {
            project.createArchive(project.getWebInstallerSource(), module, true, true, false);
            // the version a Subinstaller checks before it installs the module
            Properties meta = new Properties();
            meta.setProperty(Subinstaller.IA_MAJOR_VERSION, String.valueOf(VersionInfo.getMajorVersion()));
            meta.setProperty(Subinstaller.IA_MINOR_VERSION, String.valueOf(VersionInfo.getMinorVersion()));
            // the variables the module advertises and the space it needs, which a Subinstaller of the module loads
            Properties advertised = new Properties();
            Vector variables = project.getInstaller().getAdvertisedVariables();
            for (int i = 0; i < variables.size(); i++)
            {
                Object variable = variables.elementAt(i);
                SubInstallerVariableAtom atom = variable instanceof VariablePropertyDataIP ? new SubInstallerVariableAtom((VariablePropertyDataIP) variable) : (SubInstallerVariableAtom) variable;
                advertised.setProperty(atom.getName(), atom.getValue());
                advertised.setProperty(atom.getName() + Subinstaller.VAR_COMMENT_EXTENSION, atom.getComment());
                advertised.setProperty(atom.getName() + Subinstaller.VAR_TYPE_EXTENSION, String.valueOf(atom.getType()));
                advertised.setProperty(atom.getName() + Subinstaller.VAR_PHASE_EXTENSION, String.valueOf(atom.getPhase()));
            }
            advertised.setProperty("DISK_SPACE_REQUIRED", String.valueOf(project.getInstaller().getSize()));
            FileSystem zip = FileSystems.newFileSystem(URI.create("jar:" + module.toURI()), new HashMap());
            try
            {
                OutputStream out = Files.newOutputStream(zip.getPath(Subinstaller.MERGE_MODULE_META_FILE_NAME));
                meta.store(out, null);
                out.close();
                out = Files.newOutputStream(zip.getPath(Subinstaller.ADVERTISE_FILE_NAME));
                advertised.store(out, null);
                out.close();
            }
            finally
            {
                zip.close();
            }
            project.getBuildSummary().addMergeModule(module);
        }
        catch (IOException e)
        {
            project.reportError(e, "Could not write the merge module " + module);
        }
    }

    /** Reads a project file into its Installer, its folder being $IA_PROJECT_DIR$. */
    public static Installer loadProject(File projectFile)
    {
        NameManager.getInstance().clearReferenceIDs();
        ZGPathManager.getInstance().initialize();
        ZGPathManager.getInstance().addAccessPath("$IA_PROJECT_DIR$", projectFile.getAbsoluteFile().getParent());
        return ProjectFiles.loadProject(projectFile);
    }

    /** The configurations a command-line build builds (see the class comment). */
    public static Vector selectConfigurations(Installer installer, String name)
    {
        Vector selected = new Vector();
        Vector all = installer.getBuildConfigurations();
        for (int i = 0; all != null && i < all.size(); i++)
        {
            BuildConfiguration c = (BuildConfiguration) all.elementAt(i);
            if (name == null ? c.isAddToProjectBuild() : name.equals(c.getName()))
            {
                selected.addElement(c);
            }
        }
        if (selected.isEmpty() && name == null)
        {
            selected.addElement(BuildConfiguration.generateDefaultBuildConfiguration());
        }
        return selected;
    }

    public static void main(String[] args)
    {
        System.exit(build(args));
    }

    /** The command-line build; @return its exit value. */
    public static int build(String[] args)
    {
        if (args.length < 1)
        {
            System.err.println("usage: ProjectController <project.iap_xml> [<configuration name>]");
            return 2;
        }
        GlobalSettings.commandLineMode = true;
        GlobalSettings.setBuildMode(true);
        BuildTimeVariableManager.getCurrent().loadPropertyFile(); // -Dia.buildtimevariable.propertyfile=<file>
        BuildTimeVariableManager.getCurrent().loadEnvironmentVariables(true); // IA_BTV_<NAME>
        File projectFile = new File(args[0]).getAbsoluteFile();
        Installer installer;
        try
        {
            installer = loadProject(projectFile);
        }
        catch (IllegalArgumentException e)
        {
            System.err.println(e.getMessage());
            return 2;
        }
        InstallerProject project = new InstallerProject(installer, projectFile);
        ProjectController controller = new ProjectController(project);
        Vector configurations = selectConfigurations(installer, args.length > 1 ? args[1] : null);
        if (configurations.isEmpty())
        {
            System.err.println("The project has no build configuration " + args[1]);
            return 2;
        }
        boolean passed = true;
        for (int i = 0; i < configurations.size(); i++)
        {
            passed = controller.startBuild((BuildConfiguration) configurations.elementAt(i), null) && passed;
        }
        for (Iterator it = project.getBuildSummary().getLines().iterator(); it.hasNext();)
        {
            System.out.println(it.next());
        }
        return passed ? 0 : 1;
    }
}
