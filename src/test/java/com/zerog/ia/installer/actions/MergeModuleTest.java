/*
 * Builds a merge module zip in memory from a child Installer, packs it with a parent script into
 * install.jar, runs Main silently in a separate JVM, and checks the module's file, the echoed
 * variable, the uninstaller chain and the progress reports. runParent points the Subinstaller at
 * mm/module.iam.zip, which is the jar entry it writes. It also adds a PrintToConsole post-install
 * action that prints CHILD_OUT, so the value comes back through the process output kept in the
 * output field. The progress test runs the module jar directly instead, with a
 * MergeModuleProgressServer in this JVM whose port goes on the command line.
 */
package com.zerog.ia.installer.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.Main;
import com.zerog.ia.installer.MainSilentInstallTest;
import com.zerog.ia.installer.util.MergeModuleProgressServer;
import com.zerog.ia.installer.util.SubInstallerVariableAtom;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EventListener;
import java.util.List;
import java.util.Vector;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import unnamed.InstallEvent;
import unnamed.InstallEventListener;
import unnamed.ProgressEvent;
import unnamed.ScriptWriter;
import unnamed.VersionInfo;

/**
 * A merge module (.iam.zip made here) installed through Main in silent mode: by Subinstaller in
 * a JVM of its own, with a variable passed in and one read back and its progress sent to the
 * parent, and in process by InProcessSubinstaller.
 */
public class MergeModuleTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Set by runParent from the child's combined output; the assertions after it use it as their
	 * message.
	 */
	private String output;

	@Test
	public void installsAMergeModuleWithVariablesInAndOut() throws Exception {
		Subinstaller subinstaller = new Subinstaller();
		// GREETING takes the parent's $PARENT_GREETING$, which comes from -DPARENT_GREETING=hello
		// at 255. The module echoes it into CHILD_OUT (see mergeModule), and the post-install
		// print turns that into "child said hello".
		subinstaller.getOutboundVariables().addElement(new SubInstallerVariableAtom("GREETING", "$PARENT_GREETING$", 0, "", 1, true));
		subinstaller.getOutboundVariables().addElement(new SubInstallerVariableAtom("CHILD_OUT", "", 1, "", 1, true));
		File dir = tmp.newFolder("target");

		// This runParent overload also sets setInheritsParentInstallDir(true), so m.txt lands
		// directly in dir.
		assertEquals(output, 0, runParent(subinstaller, dir, "-DPARENT_GREETING=hello"));
		assertEquals("M", read(new File(dir, "m.txt")));
		assertTrue(output, output.contains("child said hello"));
	}

	@Test
	public void installsAMergeModuleInProcess() throws Exception {
		File dir = tmp.newFolder("target");

		// No outbound variables are set here; GREETING is passed straight to the parent as
		// -DGREETING=hi, and the output is expected to show it.
		assertEquals(output, 0, runParent(new InProcessSubinstaller(), dir, "-DGREETING=hi"));
		assertEquals("M", read(new File(dir, "m.txt")));
		assertTrue(output, output.contains("child said hi"));
	}

	@Test
	public void theParentsUninstallerRunsTheMergeModulesUninstaller() throws Exception {
		Installer parent = new Installer();
		parent.setUninstaller(uninstaller("App"));
		Installer child = new Installer();
		child.setUninstaller(uninstaller("Module"));
		Subinstaller subinstaller = new Subinstaller(); // into a folder of its own: both products have the same (empty) ID
		subinstaller.getOutboundVariables().addElement(new SubInstallerVariableAtom("USER_INSTALL_DIR", "$USER_INSTALL_DIR$/module", 0, "", 1, true));
		File dir = tmp.newFolder("target");
		assertEquals(output, 0, runParent(parent, child, subinstaller, dir, "-DGREETING=hi"));
		assertTrue(new File(dir, "module/m.txt").exists());

		File log = tmp.newFile("uninstall.log");
		// Runs the parent's uninstaller script in silent mode, with all output going to a log file
		// that serves as the assertion message.
		ProcessBuilder uninstall = new ProcessBuilder("sh", new File(dir, "Uninstall_App/Uninstall_App").getPath(), "-i", "silent").redirectErrorStream(true).redirectOutput(log);
		// Puts this JVM's bin folder first on PATH for the uninstaller.
		uninstall.environment().put("PATH", new File(System.getProperty("java.home"), "bin") + File.pathSeparator + System.getenv("PATH"));
		// JAVA_TOOL_OPTIONS is read by every JVM started with this environment, so the nested
		// uninstallers also get the temporary user.home.
		uninstall.environment().put("JAVA_TOOL_OPTIONS", "-Duser.home=" + tmp.getRoot());
		int exit = uninstall.start().waitFor();
		assertEquals(read(log), 0, exit);
		// m.txt belongs only to the module, so its absence shows that the parent's uninstaller ran
		// the module's uninstaller.
		assertFalse(read(log), new File(dir, "module/m.txt").exists());
	}

	@Test
	public void theMergeModuleSendsItsProgressToTheParent() throws Exception {
		// Increments may be added while the loop below reads them, so each pass sums a copy of
		// this Vector.
		final Vector<Float> increments = new Vector<Float>();
		class Progress implements InstallEventListener, EventListener {
			public void handleEvent(InstallEvent event) {
				increments.add(((ProgressEvent) event).getIncrement());
			}
		}
		Subinstaller subinstaller = new Subinstaller();
		subinstaller.addListener(new Progress());
		MergeModuleProgressServer server = new MergeModuleProgressServer();
		// Listener chain: the server reports to the subinstaller, and the subinstaller has the
		// Progress listener, which records each increment.
		server.addListener(subinstaller);
		server.start();
		File module = tmp.newFile("module.iam.zip");
		Files.write(module.toPath(), mergeModule(new Installer()));
		// The module zip itself is on the class path with "install" as the main class.
		// MERGE_MODULE=true and the server's port tell it to report progress to this JVM.
		List<String> command = Arrays.asList(new File(System.getProperty("java.home"), "bin/java").getPath(), "-Duser.home=" + tmp.getRoot(), "-cp", System.getProperty("java.class.path") + File.pathSeparator + module,
				"install", "-i", "silent", "-DUSER_INSTALL_DIR=" + tmp.newFolder("target"), "-DMERGE_MODULE=true", "-DZG_MERGE_PROGRESS_PORT=" + server.getPort());
		assertEquals(0, new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(tmp.newFile("module.log")).start().waitFor());
		float done = 0;
		// Polls at most 50 times, sleeping 100 ms after each check (about 5 s). For example,
		// increments 0.25, 0.5 and 0.25 sum to 1.0 and end the loop.
		for (int i = 0; i < 50 && done < 0.999f; i++, Thread.sleep(100)) {
			done = 0;
			for (Float increment : new ArrayList<Float>(increments)) {
				done += increment;
			}
		}
		server.stop();
		assertEquals(1.0f, done, 0.001f);
	}

	/**
	 * For name "App", the uninstaller is put in $USER_INSTALL_DIR$/Uninstall_App/Uninstall_App,
	 * the script run at 282.
	 */
	private static InstallUninstaller uninstaller(String name) {
		InstallUninstaller uninstaller = new InstallUninstaller();
		uninstaller.setDestinationPath("$USER_INSTALL_DIR$/Uninstall_" + name + "/");
		uninstaller.setDestinationName("Uninstall_" + name);
		return uninstaller;
	}

	private int runParent(Subinstaller action, File dir, String variable) throws Exception {
		action.setInheritsParentInstallDir(true);
		return runParent(new Installer(), new Installer(), action, dir, variable);
	}

	/** The parent installer (install.jar, which carries the runtime through its class path) with the action and the merge module made of the child. */
	private int runParent(Installer parent, Installer child, Subinstaller action, File dir, String variable) throws Exception {
		// Resource path and name must match the jar entry mm/module.iam.zip written at 354.
		action.setResourcePath("mm");
		action.setResourceName("module.iam.zip");
		action.setShowIndeterminateDialog(false);
		action.getOutboundVariables();
		parent.addVisualChild(action);
		PrintToConsole print = new PrintToConsole();
		print.setTheString("child said $CHILD_OUT$");
		// Post-install, so CHILD_OUT has been set by the module before the print substitutes it.
		parent.getPostInstallActions().addElement(print);

		File work = tmp.newFolder("work");
		Manifest manifest = new Manifest();
		manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
		StringBuilder classPath = new StringBuilder();
		for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
			// File.toURI gives an absolute file URI with a trailing slash for an existing folder,
			// which manifest Class-Path needs to treat the entry as a folder. Entries are
			// separated by spaces.
			classPath.append(new File(entry).toURI()).append(' ');
		}
		// trim drops the space left after the last entry.
		manifest.getMainAttributes().put(Attributes.Name.CLASS_PATH, classPath.toString().trim());
		File jar = new File(work, "install.jar");
		JarOutputStream out = new JarOutputStream(new FileOutputStream(jar), manifest);
		out.putNextEntry(new ZipEntry(Main.SCRIPT_NAME));
		ScriptWriter.writeInstallPiece(parent, out);
		out.putNextEntry(new ZipEntry("mm/module.iam.zip"));
		out.write(mergeModule(child));
		out.close();

		List<String> command = new ArrayList<String>(Arrays.asList(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp", jar.getPath(),
				"com.zerog.ia.installer.Main", "-i", "silent", "-DUSER_INSTALL_DIR=" + dir, "-DINSTALLER_TEMP_DIR=" + tmp.newFolder("temp"), variable));
		// The child runs with the work folder, which holds install.jar, as its working directory.
		ProcessBuilder builder = new ProcessBuilder(command).directory(work).redirectErrorStream(true);
		builder.environment().put("JAVA_TOOL_OPTIONS", "-Duser.home=" + tmp.getRoot()); // the merge module's JVM too
		Process process = builder.start();
		// The output is read fully before waitFor, and it is kept for the assertions.
		output = MainSilentInstallTest.outputOf(process);
		return process.waitFor();
	}

	/** The merge module: installs m.txt and runs echo $GREETING$ into CHILD_OUT. */
	private static byte[] mergeModule(Installer child) throws Exception {
		// Each call adds actions to the Installer it is given, so every child passed in comes back
		// with these two actions.
		InstallFile file = new InstallFile();
		file.setSourcePath("files");
		file.setSourceName("m.txt");
		file.setDestinationName("m.txt");
		child.addVisualChild(file);
		Exec echo = new Exec();
		echo.setCommandLineArgs("echo $GREETING$");
		echo.setStdoutVar("CHILD_OUT");
		child.addVisualChild(echo);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream out = new ZipOutputStream(bytes);
		out.putNextEntry(new ZipEntry(Main.SCRIPT_NAME));
		ScriptWriter.writeInstallPiece(child, out);
		out.putNextEntry(new ZipEntry("files/m.txt"));
		out.write("M".getBytes());
		// The meta file lists the major and minor version of the running VersionInfo, one
		// key=value per line.
		out.putNextEntry(new ZipEntry(Subinstaller.MERGE_MODULE_META_FILE_NAME));
		out.write((Subinstaller.IA_MAJOR_VERSION + "=" + VersionInfo.getMajorVersion() + "\n" + Subinstaller.IA_MINOR_VERSION + "=" + VersionInfo.getMinorVersion() + "\n").getBytes());
		out.close();
		return bytes.toByteArray();
	}

	private static String read(File f) throws Exception {
		return new String(Files.readAllBytes(f.toPath()), StandardCharsets.ISO_8859_1);
	}
}
