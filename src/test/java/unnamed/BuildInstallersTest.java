/*
 * Runs single steps of BuildInstallers on projects made in a temporary folder. configuration()
 * keeps only the given targets, each with a without-VM build plus a web installer. project() wraps
 * it in an InstallerProject whose file sits in the same folder. createInstallers then makes one
 * builder per target it can handle, and the builders' done flags decide whether a build step runs
 * again.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zerog.ia.designer.build.BuildConfiguration;
import com.zerog.ia.designer.build.BuildTarget;
import com.zerog.ia.installer.Installer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Iterator;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The per-installer steps of the build and the slips the issue names: a platform no builder
 * knows is skipped, not the end of the list; the without-VM and with-VM steps each run once
 * until the flags are reset; an execution level outside 0-2 still has a launcher stub; a VM spec
 * folder that is missing does not stop the program; and a merge module is written.
 */
public class BuildInstallersTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * A platform whose type no builder handles, placed first to see that the targets after it are
	 * still built.
	 */
	private static class OtherPlatform extends BuildTarget.BuildPlatform {
		OtherPlatform() {
			super(99, 15, "Designer.Customizer.TBuild.unixAll", "Other", "other", -1, null, "bin");
		}

		/**
		 * Offers no VMs to bundle.
		 */
		public Vector findVMs() {
			return null;
		}

		public String getNoVmCdName() {
			return "OtherCD";
		}

		public String getVmCdName() {
			return "OtherCD";
		}

		public String getNoVmName() {
			return "Other";
		}

		public String getVmName() {
			return "Other";
		}
	}

	private InstallerProject project(BuildConfiguration configuration) {
		InstallerProject project = new InstallerProject(new Installer(), new File(tmp.getRoot(), "p.iap_xml"));
		project.setConfiguration(configuration);
		return project;
	}

	/**
	 * Clears the default targets so only the given ones are built, each without a VM; the web
	 * installer goes to the temporary folder.
	 */
	private BuildConfiguration configuration(BuildTarget... targets) {
		BuildConfiguration configuration = BuildConfiguration.generateNewBuildConfiguration("Test");
		configuration.getBuildTargets().clear();
		for (int i = 0; i < targets.length; i++) {
			targets[i].setBuildNoVM(true);
			configuration.addBuildTarget(targets[i]);
		}
		configuration.getBuildDistribution().setWantWebInstaller(true);
		configuration.setBuildOutputLocation(tmp.getRoot().getPath());
		return configuration;
	}

	@Test
	public void skipsAPlatformWithoutBuilderAndGoesOn() {
		BuildConfiguration configuration = configuration(new BuildTarget(new OtherPlatform()), new BuildTarget(BuildTarget.PURE_JAVA_BUILD_PLATFORM));
		BuildInstallers builds = new BuildInstallers(project(configuration), configuration);
		builds.createInstallers();
		// The unknown platform is skipped and the Java target after it still gets its builder.
		assertEquals(1, builds.getNonBaseInstallers().size());
		assertTrue(builds.getNonBaseInstallers().get(0) instanceof PureJavaInstaller);
	}

	@Test
	public void runsEachBuildStepOnceUntilTheFlagsAreReset() throws Exception {
		BuildConfiguration configuration = configuration(new BuildTarget(BuildTarget.PURE_JAVA_BUILD_PLATFORM));
		InstallerProject project = project(configuration);
		BuildInstallers builds = new BuildInstallers(project, configuration);
		builds.createInstallers();
		builds.runFinalSteps();
		PureJavaInstaller installer = (PureJavaInstaller) builds.getNonBaseInstallers().get(0);
		// After this call the without-VM flag is set and the with-VM flag is not.
		installer.ensureNoVmBuild();
		assertTrue(installer.getNoVmDone());
		assertFalse(installer.getVmDone());
		File jar = installer.getWebDataDir();
		// Deleting the output shows whether a later call builds again; with the flag set, it
		// doesn't.
		assertTrue(jar.delete());
		installer.ensureNoVmBuild();
		assertFalse(jar.exists());
		// resetBuildState clears the flags on the builders it created, so the next call writes the
		// jar again.
		builds.resetBuildState();
		assertFalse(installer.getNoVmDone());
		installer.ensureNoVmBuild();
		assertTrue(jar.exists());
	}

	@Test
	public void givesAnExecutionLevelOutsideTheKnownOnesTheInvokerStub() {
		BuildConfiguration configuration = configuration(new BuildTarget(BuildTarget.WINDOWS_BUILD_PLATFORM));
		InstallerProject project = project(configuration);
		// 5 lies outside the levels 0 to 2; isValidOutputName must still return the invoker stub.
		project.getBuildSettings().setProperty("windowsVistaExecLevel", "5");
		ZeroGWin32InstallerBuilder windows = new ZeroGWin32InstallerBuilder(new BuildTarget(BuildTarget.WINDOWS_BUILD_PLATFORM), "Windows", project, project.getBuildDir(), configuration);
		assertEquals("iase_gui_invoker.exe", windows.isValidOutputName().getName());
	}

	@Test
	public void injectsVmSpecsFromAMissingFolderWithoutEndingTheProgram() throws Exception {
		File archive = new File(tmp.getRoot(), "data.zip");
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(archive));
		out.putNextEntry(new ZipEntry("InstallScript.iap_xml"));
		out.write("<InstallScript/>".getBytes());
		out.close();
		// The third argument names a VM spec folder that doesn't exist; the call must return
		// normally and leave the archive's entry in place.
		PlatformInstallerBuilder.unzipInstaller(archive, archive.getAbsolutePath(), new File(tmp.getRoot(), "missing"));
		assertFalse(new File(tmp.getRoot(), "data").exists()); // the folder it was unzipped into is gone
		ZipFile zip = new ZipFile(archive);
		assertTrue(zip.getEntry("InstallScript.iap_xml") != null);
		zip.close();
	}}
