/*
 * Builds installer scripts in memory and packs each into a jar with two file resources. Main
 * installs each jar in silent or console mode, in a separate JVM, into a folder under the
 * temporary root. The uninstaller is then started through the shell launcher the install left
 * behind, and the tests check what was removed, what was kept and what the output reports. Two
 * tests skip the install: they write an uninstall record with Category.append, load it into the
 * Uninstaller singleton and call uninstall directly. Every child process gets the temporary folder
 * as user.home, so the registry file and the custom-code marker also land there. The field output
 * holds the merged output of the last process started.
 */
package com.zerog.ia.installer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zerog.ia.installer.actions.CreateShortcut;
import com.zerog.ia.installer.actions.ExpandFile;
import com.zerog.ia.installer.actions.InstallDirectory;
import com.zerog.ia.installer.actions.InstallFile;
import com.zerog.ia.installer.actions.InstallUninstaller;
import com.zerog.ia.installer.actions.MoveFileAction;
import com.zerog.ia.installer.actions.MoveFolderAction;
import com.zerog.ia.installer.actions.TriggerRollbackAction;
import com.zerog.ia.installer.actions.UCustomAction;
import com.zerog.ia.installer.uninstall.Category;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.tools.ToolProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import unnamed.RegistryManager;
import unnamed.ScriptWriter;

/**
 * The uninstaller: an install (Main, in a JVM of its own) leaves it behind, and it is started
 * from there (its launcher) in silent or console mode; the category actions are also driven
 * directly on a record made here.
 */
public class UninstallerTest {
	/**
	 * Each test gets a fresh root, holding the jars, the install folder, the registry folder and
	 * any marker file.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Set by start for each process; assertions pass it as their failure message so a failing run
	 * shows what the child printed.
	 */
	private String output;

	@Test
	public void silentUninstallRemovesTheInstallWritesTheLogDropsTheRegistryEntryAndReportsLeftovers() throws Exception {
		// The folder does not exist yet; the silent install creates it from USER_INSTALL_DIR.
		File dir = new File(tmp.getRoot(), "App");
		Installer installer = installer();
		InstallDirectory app = new InstallDirectory();
		app.setDestinationName("app");
		installer.addVisualChild(app);
		InstallSet set = new InstallSet(); // the folder is a component's
		InstallBundle feature = new InstallBundle();
		InstallComponent component = new InstallComponent();
		component.addInstallChild(app);
		feature.addInstallChild(component);
		set.addFeature(feature);
		installer.addInstallSet(set);
		// a.txt goes into the component's app folder and b.txt goes to the top of the install
		// folder; both must be resources that installerJar writes.
		file(app, "a.txt");
		file(installer, "b.txt");
		// The zip holds a single empty entry under a subfolder, so expanding it creates the
		// unz/more folders that uninstall must remove again.
		File zip = new File(tmp.getRoot(), "z.zip");
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
		out.putNextEntry(new ZipEntry("more/m.txt"));
		out.close();
		ExpandFile expand = new ExpandFile(); // the folders it makes go with it
		expand.setSourceFileType(1);
		expand.setExistingFilePath(zip.getPath());
		expand.setDestinationName("unz");
		installer.addVisualChild(expand);
		// The install must exit 0 before there is anything to uninstall.
		assertEquals(output, 0, run(installerJar(installer), "com.zerog.ia.installer.Main", "-i", "silent", "-DUSER_INSTALL_DIR=" + dir));
		assertTrue(new File(dir, "app/a.txt").exists());
		assertTrue(new File(dir, "unz/more/m.txt").exists());
		// A file the user adds after the install must survive. It also keeps app from being
		// removed, which produces the "Could not remove InstallComponent" line checked below.
		Files.write(new File(dir, "app/mine.txt").toPath(), "kept".getBytes());

		assertEquals(output, 0, uninstall(dir, "silent"));
		assertFalse(new File(dir, "app/a.txt").exists());
		assertFalse(new File(dir, "b.txt").exists());
		// The whole expanded tree, including the folders the expansion made, must be gone.
		assertFalse(new File(dir, "unz").exists());
		assertTrue(new File(dir, "app/mine.txt").exists());
		assertTrue(output, output.contains("Could not remove InstallComponent: " + new File(dir, "app")));
		// The uninstaller removes its own jar but keeps its Logs folder, which must contain at
		// least one entry.
		assertFalse(new File(dir, "Uninstall_App/uninstaller.jar").exists());
		assertTrue(new File(dir, "Uninstall_App/Logs").list().length > 0);
		// The registry file sits under the temporary root because user.home points there; the
		// install path must no longer appear in it.
		assertFalse(read(registryFile()).contains(dir.getPath()));
	}

	@Test
	public void removesWhatWasMovedFromWhereItWasMovedTo() throws Exception {
		File dir = new File(tmp.getRoot(), "App");
		Installer installer = installer();
		InstallDirectory data = new InstallDirectory();
		data.setDestinationName("data");
		installer.addVisualChild(data);
		file(data, "a.txt");
		file(installer, "b.txt");
		MoveFileAction moveFile = new MoveFileAction();
		// $USER_INSTALL_DIR$ is substituted at install time, so b.txt ends up in moved/ and the
		// data folder becomes data2.
		moveFile.setExistingFilePath("$USER_INSTALL_DIR$/b.txt");
		moveFile.setDestination("$USER_INSTALL_DIR$/moved");
		installer.addVisualChild(moveFile);
		MoveFolderAction moveFolder = new MoveFolderAction();
		moveFolder.setExistingFilePath("$USER_INSTALL_DIR$/data");
		moveFolder.setDestination("$USER_INSTALL_DIR$/data2");
		installer.addVisualChild(moveFolder);
		assertEquals(output, 0, run(installerJar(installer), "com.zerog.ia.installer.Main", "-i", "silent", "-DUSER_INSTALL_DIR=" + dir));
		assertTrue(new File(dir, "moved/b.txt").exists() && new File(dir, "data2/a.txt").exists());

		assertEquals(output, 0, uninstall(dir, "silent"));
		// No leftover report means uninstall looked for the moved file and folder at their new
		// places rather than the original ones.
		assertFalse(output, output.contains("Could not remove"));
		assertFalse(new File(dir, "moved").exists());
		assertFalse(new File(dir, "data2").exists());
	}

	@Test
	public void removesARecursiveFolderWithWhatTheUserAddedAndTheLinks() throws Exception {
		File dir = new File(tmp.getRoot(), "App");
		Installer installer = installer();
		InstallDirectory data = new InstallDirectory();
		data.setDestinationName("data");
		// Unlike the app folder in the first test, this folder is removed recursively, so the
		// user's file below it goes too.
		data.setRemoveRecursively(true);
		installer.addVisualChild(data);
		file(data, "a.txt");
		CreateShortcut link = new CreateShortcut();
		link.setTargetAction(file(installer, "b.txt"));
		link.setDestinationName("b-link");
		// The link is placed in a ghost folder for the install folder itself, so it lands directly
		// in dir as b-link.
		GhostDirectory installFolder = new GhostDirectory(MagicFolder.get(MagicFolder.INSTALL_DIR));
		installer.addVisualChild(installFolder);
		installFolder.addVisualChild(link);
		assertEquals(output, 0, run(installerJar(installer), "com.zerog.ia.installer.Main", "-i", "silent", "-DUSER_INSTALL_DIR=" + dir));
		assertTrue(Files.isSymbolicLink(new File(dir, "b-link").toPath()));
		Files.write(new File(dir, "data/mine.txt").toPath(), "user".getBytes());

		assertEquals(output, 0, uninstall(dir, "silent"));
		assertFalse(new File(dir, "data").exists());
		// NOFOLLOW_LINKS makes a dangling link count as existing, so this proves the link itself
		// was deleted and not just its target b.txt.
		assertFalse(Files.exists(new File(dir, "b-link").toPath(), LinkOption.NOFOLLOW_LINKS));
	}

	@Test
	public void consoleUninstallShowsItsProgress() throws Exception {
		File dir = new File(tmp.getRoot(), "App");
		Installer installer = installer();
		file(installer, "a.txt");
		assertEquals(output, 0, run(installerJar(installer), "com.zerog.ia.installer.Main", "-i", "silent", "-DUSER_INSTALL_DIR=" + dir));

		assertEquals(output, 0, uninstall(dir, "console"));
		assertFalse(new File(dir, "a.txt").exists());
		// "[- *" and " -]" are the ends of the console progress bar.
		assertTrue(output, output.contains("Uninstalling...") && output.contains("[- *") && output.contains(" -]"));
	}

	@Test
	public void uninstallCustomCodeRunsTheUsersClass() throws Exception {
		File dir = new File(tmp.getRoot(), "App");
		Installer installer = installer();
		UCustomAction custom = new UCustomAction();
		// The class is loaded at uninstall time from cleanup.jar, resolved from the resource path
		// (the temporary root) and the resource name.
		custom.setClientClassFullName("demo.Cleanup");
		custom.setRawResourcePath(tmp.getRoot().getPath());
		custom.setResourceName(customCodeJar().getName());
		installer.getPreUninstallActions().addElement(custom);
		assertEquals(output, 0, run(installerJar(installer), "com.zerog.ia.installer.Main", "-i", "silent", "-DUSER_INSTALL_DIR=" + dir));
		new File(tmp.getRoot(), "cleanup.jar").delete(); // the uninstaller uses the copy it left beside itself

		assertEquals(output, 0, uninstall(dir, "silent"));
		// Cleanup writes to $USER_INSTALL_DIR$/.., which is the temporary root, and records the
		// substituted install path.
		assertEquals("uninstalled " + dir, read(new File(tmp.getRoot(), "marker.txt")));
	}

	@Test
	public void rollbackOfAFailedConsoleInstallShowsItsProgress() throws Exception {
		File dir = new File(tmp.getRoot(), "App");
		Installer installer = installer();
		installer.setRollbackEnabledProject(true);
		file(installer, "a.txt");
		TriggerRollbackAction rollback = new TriggerRollbackAction();
		rollback.setRollbackEnabledError(true);
		installer.addVisualChild(rollback);

		// The exit value is not checked: the rollback must undo a.txt, and the console must show
		// the progress bar.
		run(installerJar(installer), "com.zerog.ia.installer.Main", "-i", "console", "-DUSER_INSTALL_DIR=" + dir);
		assertFalse(new File(dir, "a.txt").exists());
		assertTrue(output, output.contains("[- *") && output.contains(" -]"));
	}

	@Test
	public void eachCategoryActionRemovesItsKindAndReportsWhatItCouldNot() throws Exception {
		// One real object is made for each category, then one record line is appended for each,
		// and the whole record is run through the uninstaller directly.
		File d = tmp.newFolder("kinds");
		File record = new File(d, "uninstall.dat");
		File file = touch(new File(d, "f.txt"));
		File link = new File(d, "link");
		Files.createSymbolicLink(link.toPath(), file.toPath());
		File launcher = touch(new File(d, "Launcher"));
		File lax = touch(new File(d, "Launcher.lax"));
		File profile = new File(d, "profile");
		// The environment entry below names this file and, after "|", the line to drop; "keep"
		// must stay.
		Files.write(profile.toPath(), "keep\nexport A=1\n".getBytes());
		File script = touch(new File(d, "drop.sql"));
		// Touching app.ear/x and module/y creates the folders that the record names through
		// getParent.
		File ear = touch(new File(d, "app.ear/x"));
		File module = touch(new File(d, "module/y"));
		File folder = new File(d, "empty");
		folder.mkdir();
		Category.append(record, "shortcut", null, null, false, link.getPath());
		Category.append(record, "file", "com.zerog.ia.installer.actions.InstallFile", null, false, file.getPath());
		Category.append(record, "executable", null, null, false, launcher.getPath());
		Category.append(record, "environment", null, null, false, profile + "|export A=1");
		Category.append(record, "db_script", null, null, false, script.getPath());
		Category.append(record, "jee_archive", null, null, false, ear.getParent());
		Category.append(record, "mergemodule", null, null, false, module.getParent());
		// These package and fileset names exist nowhere, so their removal cannot succeed and both
		// must appear in incompleteItems.
		Category.append(record, "rpm_package", null, null, false, "no-such-package-h5b");
		Category.append(record, "aix_entry", null, null, false, "no.such.fileset");
		// The directory value is a flag and then the path; here it is false for a plain folder,
		// whereas the recursive test below uses true.
		Category.append(record, "directory", "com.zerog.ia.installer.actions.InstallDirectory", null, false, "false " + folder);
		Uninstaller uninstaller = Uninstaller.getInstance();
		// installDir is set directly on the shared singleton instead of being read from an
		// installed uninstaller.
		uninstaller.installDir = d.getPath();
		uninstaller.setCategories(Category.read(record));

		uninstaller.uninstall(new Installer());
		// The .lax file is not in the record but must go along with its launcher.
		for (File f : new File[]{file, link, launcher, lax, script, ear.getParentFile(), module.getParentFile(), folder}) {
			assertFalse(f.getPath(), f.exists());
		}
		// Only the recorded line is taken out of the profile; the rest of the file stays byte for
		// byte.
		assertEquals("keep\n", read(profile));
		assertTrue(uninstaller.incompleteItems.toString(), uninstaller.incompleteItems.contains("Native Packages: no-such-package-h5b"));
		assertTrue(uninstaller.incompleteItems.toString(), uninstaller.incompleteItems.contains("AIX Packages: no.such.fileset"));
	}

	@Test
	public void aRecursiveFolderRemovalLeavesWhatALinkInItPointsTo() throws Exception {
		File d = tmp.newFolder("linked");
		File outside = touch(new File(tmp.getRoot(), "outside/keep.txt"));
		File folder = touch(new File(d, "data/a.txt")).getParentFile();
		// The link inside data points to a folder outside it; a recursive removal must delete the
		// link without following it.
		Files.createSymbolicLink(new File(folder, "out").toPath(), outside.getParentFile().toPath());
		File record = new File(d, "uninstall.dat");
		Category.append(record, "directory", "com.zerog.ia.installer.actions.InstallDirectory", null, false, "true " + folder);
		Uninstaller uninstaller = Uninstaller.getInstance();
		uninstaller.installDir = d.getPath();
		uninstaller.setCategories(Category.read(record));

		uninstaller.uninstall(new Installer());
		assertFalse(folder.exists());
		assertTrue(outside.exists());
	}

	/**
	 * Creates parent folders first; an existing file is left as it is, and the file is returned so
	 * calls can be chained.
	 */
	private static File touch(File f) throws Exception {
		f.getParentFile().mkdirs();
		f.createNewFile();
		return f;
	}

	/**
	 * Logging is on so the uninstaller's Logs folder exists, and the uninstaller goes to
	 * Uninstall_App under the install folder, where uninstall() looks for its launcher.
	 */
	private static Installer installer() {
		Installer installer = new Installer();
		installer.setLogEnabled(true);
		InstallUninstaller uninstaller = new InstallUninstaller();
		uninstaller.setDestinationPath("$USER_INSTALL_DIR$/Uninstall_App/");
		uninstaller.setDestinationName("Uninstall_App");
		installer.setUninstaller(uninstaller);
		return installer;
	}

	/**
	 * The source path "files" matches the "files/" entries in installerJar; the action is returned
	 * so a shortcut can target it.
	 */
	private static InstallFile file(HierarchicalScriptObject parent, String name) {
		InstallFile file = new InstallFile();
		file.setSourcePath("files");
		file.setSourceName(name);
		file.setDestinationName(name);
		parent.addVisualChild(file);
		return file;
	}

	/** The installer jar: the script and a resource for each file (its name as content). */
	private File installerJar(Installer installer) throws Exception {
		// Always writes install.jar, replacing any earlier one; only a.txt and b.txt are packed,
		// so file() must be called with one of those names.
		File jar = new File(tmp.getRoot(), "install.jar");
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(jar));
		out.putNextEntry(new ZipEntry(Main.SCRIPT_NAME));
		ScriptWriter.writeInstallPiece(installer, out);
		for (String name : new String[]{"a.txt", "b.txt"}) {
			out.putNextEntry(new ZipEntry("files/" + name));
			out.write(name.getBytes());
		}
		out.close();
		return jar;
	}

	/** A custom-code jar: demo.Cleanup writes marker.txt beside the install folder at uninstall time. */
	private File customCodeJar() throws Exception {
		File src = new File(tmp.newFolder("src", "demo"), "Cleanup.java");
		Files.write(src.toPath(), ("package demo;\nimport com.zerog.ia.api.pub.*;\n"
				+ "public class Cleanup extends CustomCodeAction {\n"
				+ "  public void install(InstallerProxy ip) {}\n"
				+ "  public void uninstall(UninstallerProxy up) throws InstallException {\n"
				+ "    try { java.nio.file.Files.write(new java.io.File(up.substitute(\"$USER_INSTALL_DIR$/../marker.txt\")).toPath(), (\"uninstalled \" + up.substitute(\"$USER_INSTALL_DIR$\")).getBytes()); }\n"
				+ "    catch (java.io.IOException e) { throw new InstallException(e.toString()); }\n"
				+ "  }\n"
				+ "  public String getInstallStatusMessage() { return \"\"; }\n"
				+ "  public String getUninstallStatusMessage() { return \"Cleaning up\"; }\n"
				+ "}\n").getBytes());
		// Needs a JDK, since getSystemJavaCompiler has no compiler under a plain JRE; output goes
		// to the src folder so the class appears as src/demo/Cleanup.class.
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-cp", System.getProperty("java.class.path"), "-d", src.getParentFile().getParent(), src.getPath()));
		File jar = new File(tmp.getRoot(), "cleanup.jar");
		JarOutputStream out = new JarOutputStream(new FileOutputStream(jar));
		out.putNextEntry(new ZipEntry("demo/Cleanup.class"));
		out.write(Files.readAllBytes(new File(src.getParentFile(), "Cleanup.class").toPath()));
		out.close();
		return jar;
	}

	/** Starts the uninstaller the install left behind, through its launcher. */
	private int uninstall(File dir, String mode) throws Exception {
		// Runs the launcher with sh; the launcher finds java through the PATH set in start.
		return start(Arrays.asList("sh", new File(dir, "Uninstall_App/Uninstall_App").getPath(), "-i", mode));
	}

	/**
	 * A null jar means the test class path alone; otherwise the jar is appended so Main finds its
	 * script resource.
	 */
	private int run(File jar, String... mainClassAndArgs) throws Exception {
		String classPath = System.getProperty("java.class.path") + (jar == null ? "" : File.pathSeparator + jar);
		List<String> command = new ArrayList<String>(Arrays.asList(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp", classPath));
		command.addAll(Arrays.asList(mainClassAndArgs));
		return start(command);
	}

	/** Runs the command with this JVM's java first on the path and the temporary folder as home. */
	private int start(List<String> command) throws Exception {
		// Standard error is merged into standard output so one read collects everything the child
		// prints.
		ProcessBuilder builder = new ProcessBuilder(command).redirectErrorStream(true);
		// This JVM's bin folder goes first, so a launcher that looks up java on the path uses this
		// same runtime.
		builder.environment().put("PATH", new File(System.getProperty("java.home"), "bin") + File.pathSeparator + System.getenv("PATH"));
		// JAVA_TOOL_OPTIONS reaches every JVM the launcher starts, even though its command line is
		// not under the test's control.
		builder.environment().put("JAVA_TOOL_OPTIONS", "-Duser.home=" + tmp.getRoot());
		Process process = builder.start();
		// Closing stdin means any prompt in the child reads end of input instead of waiting.
		process.getOutputStream().close();
		// The output is read to the end before waitFor, so a full pipe cannot stall the child.
		output = MainSilentInstallTest.outputOf(process);
		return process.waitFor();
	}

	private File registryFile() {
		// Uses the file name RegistryManager gives its registry file, but under the temporary
		// root's .iaregistry, because user.home points there in the child.
		return new File(new File(tmp.getRoot(), ".iaregistry"), RegistryManager.getRegistryFile().getName());
	}

	private static String read(File f) throws Exception {
		// ISO-8859-1 maps each byte to one char, so any file content reads without a decoding
		// error.
		return new String(Files.readAllBytes(f.toPath()), StandardCharsets.ISO_8859_1);
	}
}
