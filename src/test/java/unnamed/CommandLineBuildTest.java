/*
 * Builds installers end to end through ProjectController from project files written here, then
 * runs them in child processes and checks the installed files. project() writes a project that
 * installs files/a.txt from the project folder, building only the given platforms without a VM for
 * web and CD. Tests either build that file directly or load it, change the installer or
 * configuration and write it back with save(). run() points HOME, JAVA_HOME and user.home of each
 * child at the temporary folder and prints the child's output only when it fails.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zerog.ia.designer.build.BuildConfiguration;
import com.zerog.ia.designer.build.BuildTarget;
import com.zerog.ia.installer.Action;
import com.zerog.ia.installer.DynamicMergeModule;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.PatternAtom;
import com.zerog.ia.installer.SimplePatternMatcher;
import com.zerog.ia.installer.actions.Expand7zipArchieve;
import com.zerog.ia.installer.actions.ExpandTarArchive;
import com.zerog.ia.installer.actions.InstallDirCont;
import com.zerog.ia.installer.actions.InstallFile;
import com.zerog.ia.installer.actions.Subinstaller;
import com.zerog.ia.installer.dim.DIMReference;
import com.zerog.ia.installer.iseries.InstallIFSAction;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Vector;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.apache.commons.compress.archivers.sevenz.SevenZOutputFile;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Each installer kind built by the command-line build (ProjectController) from a project file
 * made here, and the built installers run from their own starts.
 */
public class CommandLineBuildTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** A project that installs files/a.txt, building the given platforms (web and CD). */
	private File project(BuildTarget.BuildPlatform... platforms) throws Exception {
		return project(null, platforms);
	}

	/**
	 * Writes the project: one InstallFile action, an optional pre-install action, and a default
	 * configuration where a target is built without a VM only if its platform is listed and never
	 * with one. The project folder comes from newFolder, which fails if it exists, so a test can
	 * call this only once.
	 */
	private File project(Action preInstall, BuildTarget.BuildPlatform... platforms) throws Exception {
		File dir = tmp.newFolder("project");
		new File(dir, "files").mkdir();
		Files.write(new File(dir, "files/a.txt").toPath(), "A".getBytes());
		Installer installer = new Installer();
		InstallFile file = new InstallFile();
		// $IA_PROJECT_DIR$ is the folder holding the project file; the file is stored in the jar
		// as IA_PROJECT_DIR/files/a.txt.
		file.setSourcePath("$IA_PROJECT_DIR$/files");
		file.setSourceName("a.txt");
		file.setDestinationName("a.txt");
		installer.addVisualChild(file);
		if (preInstall != null) {
			installer.getPreInstallActions().addElement(preInstall);
		}
		BuildConfiguration configuration = BuildConfiguration.generateNewBuildConfiguration("Test");
		// Every default target is visited so unlisted ones are switched off too; with no platforms
		// given, nothing is built.
		for (Iterator it = configuration.getBuildTargets().iterator(); it.hasNext();) {
			BuildTarget target = (BuildTarget) it.next();
			target.setBuildNoVM(Arrays.asList(platforms).contains(target.getPlatformType()));
			target.setBuildWithVM(false);
		}
		// Both web and CD installers are wanted; tests look in Web_Installers and in
		// CDROM_Installers.
		configuration.getBuildDistribution().setWantWebInstaller(true);
		configuration.getBuildDistribution().setWantCdRomInstaller(true);
		configuration.setBuildOutputLocation(new File(tmp.getRoot(), "out").getPath());
		configuration.setAddToProjectBuild(true);
		installer.getBuildConfigurations().add(configuration);
		File projectFile = new File(dir, "test.iap_xml");
		FileOutputStream out = new FileOutputStream(projectFile);
		// The project file is the serialised installer, the same form that save() writes.
		ScriptWriter.writeInstallPiece(installer, out);
		out.close();
		return projectFile;
	}

	private File output(String path) {
		// Build output lands under out/<configuration name>, here out/Test.
		return new File(tmp.getRoot(), "out/Test/" + path);
	}

	@Test
	public void buildsAPureJavaInstallerThatInstallsSilently() throws Exception {
		File projectFile = project(BuildTarget.PURE_JAVA_BUILD_PLATFORM);
		// build returns 0 when the build succeeds and 1 when it fails, as the end of this test
		// shows.
		assertEquals(0, ProjectController.build(new String[] { projectFile.getPath() }));
		File jar = output("Web_Installers/InstData/Java/install.jar");
		JarFile archive = new JarFile(jar);
		// The manifest names the installer's main class, so java -jar can start the jar.
		assertEquals("com.zerog.ia.installer.Main", archive.getManifest().getMainAttributes().getValue("Main-Class"));
		assertTrue(archive.getEntry("InstallScript.iap_xml") != null);
		assertTrue(archive.getEntry("IA_PROJECT_DIR/files/a.txt") != null);
		archive.close();
		assertTrue(output("CDROM_Installers/Java/Disk1/install.jar").isFile());
		File target = tmp.newFolder("installed");
		// Silent mode with USER_INSTALL_DIR installs into the new folder without prompting.
		assertEquals(0, run(java(), "-jar", jar.getPath(), "-i", "silent", "-DUSER_INSTALL_DIR=" + target));
		assertEquals("A", new String(Files.readAllBytes(new File(target, "a.txt").toPath())));
		Files.delete(new File(projectFile.getParentFile(), "files/a.txt").toPath()); // a source missing at build time: the build fails
		assertEquals(1, ProjectController.build(new String[] { projectFile.getPath() }));
	}

	@Test
	public void theJavaInstallerKeepsTheClassesTheProjectsActionsNeedAndDropsTheRest() throws Exception {
		// InstallIFSAction is added as a pre-install action to see which classes the build keeps
		// for it.
		assertEquals(0, ProjectController.build(new String[] { project(new InstallIFSAction(), BuildTarget.PURE_JAVA_BUILD_PLATFORM).getPath() }));
		JarFile archive = new JarFile(output("Web_Installers/InstData/Java/install.jar"));
		assertTrue(archive.getEntry("com/zerog/ia/installer/iseries/InstallIFSAction.class") != null); // the project's action
		assertTrue(archive.getEntry("com/zerog/ia/installer/installpanels/InstallIFSActionPanel.class") != null); // its panel, named by its BeanInfo
		assertTrue(archive.getEntry("com/zerog/ia/installer/iseries/i5OSLibrary.class") == null); // an action the project does not use
		assertTrue(archive.getEntry("org/apache/commons/compress/archivers/tar/TarArchiveInputStream.class") != null); // a library the runtime calls
		archive.close();
	}

	@Test
	public void buildsAUnixInstallerThatRunsFromItsShellScript() throws Exception {
		assertEquals(0, ProjectController.build(new String[] { project(BuildTarget.GENERIC_UNIX_BUILD_PLATFORM).getPath() }));
		File bin = output("Web_Installers/InstData/GenericUnix/install.bin");
		// Read as ISO-8859-1 so any byte maps to one character; only the start of the script is
		// checked.
		assertTrue(new String(Files.readAllBytes(bin.toPath()), "ISO-8859-1").startsWith("#!/bin/sh"));
		File target = tmp.newFolder("installed");
		// no -i: a default configuration has no UI mode, so the installer takes its own (GUI, or console without a display)
		assertEquals(0, run("sh", bin.getPath(), "-DUSER_INSTALL_DIR=" + target));
		assertEquals("A", new String(Files.readAllBytes(new File(target, "a.txt").toPath())));
	}

	@Test
	public void buildsANativeUnixInstallerWithTheGivenVmPackAndJvmSpec() throws Exception {
		// An install home that will hold a VM pack and a JVM spec, chosen later through
		// lax.root.install.dir.
		File vmHome = tmp.newFolder("ia_home");
		File vm = tmp.newFolder("vm");
		new File(vm, "bin").mkdir();
		File fakeJava = new File(vm, "bin/java");
		// The bundled java leaves a marker in HOME and then runs the real java from JAVA_HOME,
		// both set by run(), so the test can tell this VM was used.
		Files.write(fakeJava.toPath(), "#!/bin/sh\ntouch \"$HOME/bundled-vm-used\"\nexec \"$JAVA_HOME/bin/java\" \"$@\"\n".getBytes());
		fakeJava.setExecutable(true);
		assertEquals(0, run("tar", "cf", new File(tmp.getRoot(), "vm.tar").getPath(), "-C", vm.getPath(), "bin"));
		new File(vmHome, "installer_vms/linux").mkdirs();
		// The VM pack is a zip whose only entry, vm.tar.Z, holds the tar made above, placed in the
		// home's installer_vms/linux.
		ZipOutputStream pack = new ZipOutputStream(new FileOutputStream(new File(vmHome, "installer_vms/linux/test.vm")));
		pack.putNextEntry(new ZipEntry("vm.tar.Z"));
		pack.write(Files.readAllBytes(new File(tmp.getRoot(), "vm.tar").toPath()));
		pack.close();
		// The project is written for pure Java only; the Linux target is added below as a with-VM
		// build.
		File projectFile = project(BuildTarget.PURE_JAVA_BUILD_PLATFORM);
		Installer installer = ProjectController.loadProject(projectFile);
		BuildConfiguration configuration = (BuildConfiguration) installer.getBuildConfigurations().get(0);
		// The first Linux target of the loaded configuration is switched to a with-VM build using
		// test.vm.
		BuildTarget linux = configuration.getBuildTargets(BuildTarget.LINUX_BUILD_PLATFORM)[0];
		linux.setBuildWithVM(true);
		linux.setBundledVM("test.vm");
		new File(vmHome, "resource/jvms/linux").mkdirs(); // a JVM spec file the target chooses
		Files.write(new File(vmHome, "resource/jvms/linux/jdk8.jvm").toPath(), "description=Linux JDK 8\n".getBytes());
		// The spec is chosen by its description, which matches the line written into jdk8.jvm
		// above.
		linux.addJvmResolutionFileSpec("Linux JDK 8");
		InstallerProject withoutPack = new InstallerProject(installer, projectFile);
		assertFalse(new ProjectController(withoutPack).startBuild(configuration, null)); // no VM pack in the default home
		assertTrue(withoutPack.getBuildSummary().getLines().toString().contains("web Java without VM")); // the Java target built after it is built
		// The old value is kept so the finally block restores it, or clears the property if there
		// was none.
		String home = System.getProperty("lax.root.install.dir");
		System.setProperty("lax.root.install.dir", vmHome.getPath());
		try {
			// With the home now holding test.vm, the same configuration builds.
			assertTrue(new ProjectController(new InstallerProject(installer, projectFile)).startBuild(configuration, null));
		} finally {
			if (home == null) {
				System.clearProperty("lax.root.install.dir");
			} else {
				System.setProperty("lax.root.install.dir", home);
			}
		}
		File target = tmp.newFolder("installed");
		assertEquals(0, run("sh", output("Web_Installers/InstData/Linux/VM/install.bin").getPath(), "-i", "silent", "-DUSER_INSTALL_DIR=" + target));
		assertEquals("A", new String(Files.readAllBytes(new File(target, "a.txt").toPath())));
		// The marker lands in the temporary folder, which run() sets as HOME, showing the bundled
		// VM script ran.
		assertTrue(new File(tmp.getRoot(), "bundled-vm-used").exists());
		ZipFile bin = new ZipFile(output("Web_Installers/InstData/Linux/VM/install.bin"));
		// install.bin can be opened as a zip, and the chosen JVM spec is in it under jvmspecs.
		assertTrue(bin.getEntry("jvmspecs/jdk8.jvm") != null);
		bin.close();
	}

	@Test
	public void buildsWindowsAndMacInstallersWithTheirLauncherSettings() throws Exception {
		assertEquals(0, ProjectController.build(new String[] { project(BuildTarget.WINDOWS_BUILD_PLATFORM, BuildTarget.MAC_BUILD_PLATFORM).getPath() }));
		ZipFile exe = new ZipFile(output("Web_Installers/InstData/Windows/NoVM/install.exe"));
		Properties lax = new Properties();
		// The Windows exe is opened as a zip; its install.lax gives the main class and the name of
		// the class-path entry.
		lax.load(exe.getInputStream(exe.getEntry("install.lax")));
		assertEquals("com.zerog.ia.installer.Main", lax.getProperty("lax.main.class"));
		File classPath = new File(tmp.getRoot(), "installer.zip");
		// The class-path entry is copied out so the installer can run on this machine's java
		// without the Windows launcher.
		Files.copy(exe.getInputStream(exe.getEntry(lax.getProperty("lax.class.path"))), classPath.toPath());
		exe.close();
		File target = tmp.newFolder("installed");
		assertEquals(0, run(java(), "-cp", classPath.getPath(), lax.getProperty("lax.main.class"), "-i", "silent", "-DUSER_INSTALL_DIR=" + target));
		assertEquals("A", new String(Files.readAllBytes(new File(target, "a.txt").toPath())));
		ZipFile app = new ZipFile(output("Web_Installers/InstData/MacOSX/install.zip"));
		String plist = new String(readAll(app.getInputStream(app.getEntry("install.app/Contents/Info.plist"))), "UTF-8");
		// The Mac app's Info.plist names the same main class.
		assertTrue(plist.contains("<string>com.zerog.ia.installer.Main</string>"));
		assertTrue(app.getEntry("install.app/Contents/Resources/Java/IAClasses.zip") != null);
		app.close();
		// The CD build writes the Mac app unpacked, so its Info.plist is a plain file.
		assertTrue(output("CDROM_Installers/Disk1/MacOSX/install.app/Contents/Info.plist").isFile());
	}

	@Test
	public void zipsFolderContentsFromABuildTimeVariableWithAnExcludePattern() throws Exception {
		File projectFile = project(BuildTarget.PURE_JAVA_BUILD_PLATFORM);
		File folder = new File(projectFile.getParentFile(), "docs");
		new File(folder, "sub").mkdirs();
		Files.write(new File(folder, "sub/b.txt").toPath(), "B".getBytes());
		Files.write(new File(folder, "debug.log").toPath(), "L".getBytes());
		Installer installer = ProjectController.loadProject(projectFile);
		InstallDirCont contents = new InstallDirCont();
		contents.setSourcePath("$IA_PROJECT_DIR$/@DOCS@"); // a build-time variable from the property file
		contents.setDirectoryName("docs");
		PatternAtom exclude = new PatternAtom();
		// Excludes names ending in .log, so debug.log is left out while sub/b.txt is installed.
		exclude.setIncludeExcludeState("Excludes");
		exclude.setSearchDescription("Ends With");
		exclude.setMatchString(".log");
		SimplePatternMatcher matcher = new SimplePatternMatcher();
		matcher.setExcludePatterns(new Vector(Arrays.asList(exclude)));
		contents.setPatternMatcher(matcher);
		installer.addVisualChild(contents);
		// Logging is switched on so the installer writes a log, read below to see the folder step
		// ran.
		installer.setLogEnabled(true);
		FileOutputStream out = new FileOutputStream(projectFile);
		ScriptWriter.writeInstallPiece(installer, out);
		out.close();
		File variables = new File(tmp.getRoot(), "btv.properties");
		// Defines DOCS for the build, through a property file named in a system property that the
		// finally block clears.
		Files.write(variables.toPath(), "DOCS=docs\n".getBytes());
		System.setProperty("ia.buildtimevariable.propertyfile", variables.getPath());
		try {
			assertEquals(0, ProjectController.build(new String[] { projectFile.getPath() }));
		} finally {
			System.clearProperty("ia.buildtimevariable.propertyfile");
		}
		File target = tmp.newFolder("installed");
		File logs = tmp.newFolder("logs");
		// INSTALL_LOG_DESTINATION sends the log to its own new folder, so the first file listed
		// there is the log.
		assertEquals(0, run(java(), "-jar", output("Web_Installers/InstData/Java/install.jar").getPath(), "-i", "silent", "-DUSER_INSTALL_DIR=" + target, "-DINSTALL_LOG_DESTINATION=" + logs));
		assertEquals("B", new String(Files.readAllBytes(new File(target, "docs/sub/b.txt").toPath())));
		assertFalse(new File(target, "docs/debug.log").exists());
		String log = new String(Files.readAllBytes(logs.listFiles()[0].toPath()));
		// The log names the folder step with its directory name.
		assertTrue(log, log.contains("Install folder contents:  docs"));
	}

	@Test
	public void bundlesTheProjectsArchivesAndComponentManifestIntoTheInstaller() throws Exception {
		File projectFile = project(BuildTarget.PURE_JAVA_BUILD_PLATFORM);
		// A 7z archive in the project's files folder holding s/seven.txt, which Expand7zipArchieve
		// unpacks at install time.
		SevenZOutputFile sevenZip = new SevenZOutputFile(new File(projectFile.getParentFile(), "files/bundle.7z"));
		sevenZip.putArchiveEntry(sevenZip.createArchiveEntry(new File("s/seven.txt"), "s/seven.txt"));
		sevenZip.write("7".getBytes());
		sevenZip.closeArchiveEntry();
		sevenZip.close();
		Installer installer = ProjectController.loadProject(projectFile);
		Expand7zipArchieve expand = new Expand7zipArchieve();
		expand.setSourcePath("$IA_PROJECT_DIR$/files");
		expand.setSourceName("bundle.7z");
		installer.addVisualChild(expand);
		ExpandTarArchive tar = new ExpandTarArchive(); // an archive on the target: not zipped
		tar.setSourceFileType(1);
		tar.setExistingFilePath(new File(tmp.getRoot(), "on-target.tar").getPath());
		assertEquals(0, run("tar", "cf", tar.getExistingFilePath(), "-C", projectFile.getParent(), "files/a.txt"));
		installer.addVisualChild(tar);
		File manifest = new File(projectFile.getParentFile(), "comp.dim");
		// The manifest line maps the project's a.txt to dim.txt in the install folder, as checked
		// at the end.
		Files.write(manifest.toPath(), ("file = " + new File(projectFile.getParentFile(), "files/a.txt") + " -> dim.txt\n").getBytes());
		DIMReference reference = new DIMReference(); // in no component
		reference.setDimFilePath(manifest.getPath());
		installer.addVisualChild(reference);
		save(installer, projectFile);
		// Errors are compared with the count before the build, so only errors this build adds fail
		// the test.
		int errors = BuildMessages.getInstance().getErrors().size();
		assertEquals(0, ProjectController.build(new String[] { projectFile.getPath() }));
		assertEquals(BuildMessages.getInstance().getErrors().toString(), errors, BuildMessages.getInstance().getErrors().size());
		File target = tmp.newFolder("installed");
		assertEquals(0, run(java(), "-jar", output("Web_Installers/InstData/Java/install.jar").getPath(), "-i", "silent", "-DUSER_INSTALL_DIR=" + target));
		// The 7z content and the file named in the manifest both land in the install folder.
		assertEquals("7", new String(Files.readAllBytes(new File(target, "s/seven.txt").toPath())));
		assertEquals("A", new String(Files.readAllBytes(new File(target, "dim.txt").toPath())));
	}

	@Test
	public void buildsAMergeModuleThatASubinstallerOfAnotherProjectInstalls() throws Exception {
		File projectFile = project(); // builds no installer: the merge module alone
		Installer module = ProjectController.loadProject(projectFile);
		BuildConfiguration configuration = (BuildConfiguration) module.getBuildConfigurations().get(0);
		configuration.getBuildDistribution().setWantMergeModule(true);
		save(module, projectFile);
		// The build writes the module to Merge_Modules/install.iam.zip under the output folder.
		assertEquals(0, ProjectController.build(new String[] { projectFile.getPath() }));
		// Copied to the temporary root, where the Subinstaller below is pointed.
		File built = new File(tmp.getRoot(), "module.iam.zip");
		Files.copy(output("Merge_Modules/install.iam.zip").toPath(), built.toPath());
		DynamicMergeModule added = new DynamicMergeModule(); // as Project > Add Merge Module... adds it to a project
		added.setProjectLocation(built.getPath());
		added.setInstaller(ProjectController.loadProject(projectFile));
		// ensureSubinstaller reads the module; a non-null result shows the built file loads as a
		// project's merge module.
		added.ensureSubinstaller();
		assertTrue(added.getSubinstaller() != null);

		// A second installer, written over the same project file, installs the module through a
		// Subinstaller that uses the parent's install folder.
		Installer parent = new Installer();
		Subinstaller subinstaller = new Subinstaller();
		subinstaller.setResourcePath(tmp.getRoot().getPath());
		subinstaller.setResourceName(built.getName());
		subinstaller.setInheritsParentInstallDir(true);
		subinstaller.setShowIndeterminateDialog(false);
		parent.addVisualChild(subinstaller);
		// The configuration is reused with the merge module turned off and only the pure Java
		// target built.
		configuration.getBuildDistribution().setWantMergeModule(false);
		for (Iterator it = configuration.getBuildTargets().iterator(); it.hasNext();) {
			BuildTarget target = (BuildTarget) it.next();
			target.setBuildNoVM(target.getPlatformType() == BuildTarget.PURE_JAVA_BUILD_PLATFORM);
		}
		parent.getBuildConfigurations().add(configuration);
		save(parent, projectFile);
		assertEquals(0, ProjectController.build(new String[] { projectFile.getPath() }));
		File target = tmp.newFolder("installed");
		assertEquals(0, run(java(), "-jar", output("Web_Installers/InstData/Java/install.jar").getPath(), "-i", "silent", "-DUSER_INSTALL_DIR=" + target));
		assertEquals("A", new String(Files.readAllBytes(new File(target, "a.txt").toPath()))); // installed by the module
	}

	/**
	 * Writes the installer back to the project file so the next build reads the changes.
	 */
	private static void save(Installer installer, File projectFile) throws Exception {
		FileOutputStream out = new FileOutputStream(projectFile);
		ScriptWriter.writeInstallPiece(installer, out);
		out.close();
	}

	/**
	 * Reads the stream to its end and closes it.
	 */
	private static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) != -1;) {
			bytes.write(buffer, 0, n);
		}
		in.close();
		return bytes.toByteArray();
	}

	private static String java() {
		// The java of the running JVM, used to start the built installers.
		return new File(System.getProperty("java.home"), "bin/java").getPath();
	}

	private int run(String... command) throws Exception {
		// Error output is merged into standard output, so one read drains both and the child can't
		// stall on a full error pipe.
		ProcessBuilder builder = new ProcessBuilder(new ArrayList<String>(Arrays.asList(command))).redirectErrorStream(true);
		builder.environment().put("JAVA_HOME", System.getProperty("java.home"));
		builder.environment().put("HOME", tmp.getRoot().getPath());
		builder.environment().put("JAVA_TOOL_OPTIONS", "-Duser.home=" + tmp.getRoot()); // no instance registered by another run is found
		Process process = builder.start();
		InputStream in = process.getInputStream();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		// The output is read to its end before waitFor, so a child that writes a lot is not
		// blocked.
		for (int n; (n = in.read(buffer)) != -1;) {
			bytes.write(buffer, 0, n);
		}
		int exit = process.waitFor();
		// Output is printed only for a failing run, to show why it failed.
		if (exit != 0) {
			System.out.println(bytes);
		}
		return exit;
	}
}
