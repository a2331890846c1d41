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
import com.zerog.ia.installer.util.ZGPathManager;
import com.zerog.ia.script.NameManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Vector;
import java.util.WeakHashMap;

public class ProjectController
{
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
			controller = new ProjectController(new InstallerProject(installer, new File("untitled.iap_xml")));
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
		for (Iterator it = builds.getNonBaseInstallers().iterator(); it.hasNext() && project.isBuilding();)
		{
			PlatformInstallerBuilder installer = (PlatformInstallerBuilder) it.next();
			try
			{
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
		builds.distributeFile(new File(configuration.getBuildOutputLocation()));
		builds.cleanUpAll();
		builds.resetBuildState();
		return project.isBuildSuccessful();
	}

	/** Reads a project file into its Installer. */
	public static Installer loadProject(File projectFile) throws IOException
	{
		NameManager.getInstance().clearReferenceIDs();
		ZGPathManager.getInstance().initialize();
		ZGPathManager.getInstance().addAccessPath("$IA_PROJECT_DIR$", projectFile.getAbsoluteFile().getParent());
		InputStream in = new FileInputStream(projectFile);
		try
		{
			return (Installer) ScriptReader.readInstallPiece(in);
		}
		finally
		{
			in.close();
		}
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
		File projectFile = new File(args[0]).getAbsoluteFile();
		Installer installer;
		try
		{
			installer = loadProject(projectFile);
		}
		catch (IOException e)
		{
			System.err.println("Cannot read the project " + projectFile + ": " + e.getMessage());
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
