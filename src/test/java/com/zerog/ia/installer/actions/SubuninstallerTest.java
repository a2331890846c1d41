/*
 * Installs a child product that leaves its uninstaller behind, then runs a parent whose only
 * action is a Subuninstaller pointed at that uninstaller, and checks that the child's file is
 * gone. The parent is started once through the LAX launcher with a .lax file and once straight
 * through Main. A third test checks NTServiceController alone, then inside a silent install.
 * installerJar puts the runtime class path into the manifest and the script and files under
 * files/. run starts a separate JVM with this JVM's java first on PATH and the temp root as
 * user.home, and stores the combined output in the output field.
 */
package com.zerog.ia.installer.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zerog.ia.installer.HierarchicalScriptObject;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.Main;
import com.zerog.ia.installer.MainSilentInstallTest;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import unnamed.ScriptWriter;

/**
 * A merge module's uninstaller run by Subuninstaller, and the Windows service action that cannot
 * run here, each from an install through Main in silent mode.
 */
public class SubuninstallerTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Combined output of the last process started by run; the assertions show it on failure.
	 */
	private String output;

	@Test
	public void runsTheUninstallerOfAnotherInstall() throws Exception {
		File child = installChild();
		// the parent runs through a launcher (.lax), as a built installer does
		Installer parent = new Installer();
		Subuninstaller subuninstaller = new Subuninstaller();
		// $CHILD_DIR$ is resolved from -DCHILD_DIR passed at 446; the plain-Java test gives a
		// literal path instead.
		subuninstaller.setCommandLineArgs("$CHILD_DIR$/Uninstall_Child");
		parent.addVisualChild(subuninstaller);
		File jar = installerJar(parent);
		File lax = new File(tmp.getRoot(), "parent.lax");
		// lax.class.path names the jar by its bare file name; the jar sits next to parent.lax in
		// the temp root.
		Files.write(lax.toPath(), ("lax.main.class=com.zerog.ia.installer.Main\nlax.class.path=" + jar.getName() + "\nlax.command.line.args=-i silent\n").getBytes());
		// A null jar leaves only the test class path; LAX gets the .lax file's path as its first
		// argument.
		assertEquals(output, 0, run(null, "com.zerog.lax.LAX", lax.getPath(), "-DCHILD_DIR=" + child, "-DUSER_INSTALL_DIR=" + tmp.newFolder("parent")));
		assertFalse(output, new File(child, "a.txt").exists());
	}

	@Test
	public void runsTheUninstallerOfAnotherInstallFromAPlainJavaStart() throws Exception {
		File child = installChild();
		// the parent runs plain Java: java -classpath uninstaller.jar uninstall -i silent
		Installer parent = new Installer();
		Subuninstaller subuninstaller = new Subuninstaller();
		subuninstaller.setCommandLineArgs(child + "/Uninstall_Child");
		parent.addVisualChild(subuninstaller);
		assertEquals(output, 0, run(installerJar(parent), "com.zerog.ia.installer.Main", "-i", "silent", "-DUSER_INSTALL_DIR=" + tmp.newFolder("parent")));
		assertFalse(output, new File(child, "a.txt").exists());
	}

	/** Installs a child product that leaves its uninstaller behind; @return its folder. */
	private File installChild() throws Exception {
		File child = tmp.newFolder("child");
		Installer childInstaller = new Installer();
		InstallUninstaller uninstaller = new InstallUninstaller();
		uninstaller.setDestinationPath("$USER_INSTALL_DIR$/Uninstall_Child/");
		uninstaller.setDestinationName("Uninstall_Child");
		childInstaller.setUninstaller(uninstaller);
		file(childInstaller, "a.txt");
		// The child's a.txt holds its own name as content (see installerJar).
		assertEquals(output, 0, run(installerJar(childInstaller, "a.txt"), "com.zerog.ia.installer.Main", "-i", "silent", "-DUSER_INSTALL_DIR=" + child));
		assertTrue(new File(child, "a.txt").exists());
		return child;
	}

	@Test
	public void theWindowsServiceActionReportsThatItCannotRunHere() throws Exception {
		NTServiceController service = new NTServiceController();
		service.setServiceName("demo");
		// On its own, with an empty rule table, the service action fails its rules and reports
		// level -2.
		assertFalse(service.checkRulesSelf(new Hashtable()));
		assertEquals(-2, service.installSelf().getReportLevel());

		File dir = tmp.newFolder("target");
		Installer installer = new Installer();
		installer.addVisualChild(service);
		file(installer, "a.txt");
		// In a full install the service action must not stop the run: the exit value is 0 and
		// a.txt, added after it, is still installed.
		assertEquals(output, 0, run(installerJar(installer, "a.txt"), "com.zerog.ia.installer.Main", "-i", "silent", "-DUSER_INSTALL_DIR=" + dir));
		assertTrue(new File(dir, "a.txt").exists());
	}

	private static void file(HierarchicalScriptObject parent, String name) {
		InstallFile file = new InstallFile();
		file.setSourcePath("files");
		file.setSourceName(name);
		file.setDestinationName(name);
		parent.addVisualChild(file);
	}

	private File installerJar(Installer installer, String... files) throws Exception {
		// The name counts the entries in the temp root, so the child's and the parent's jars in
		// one test get different names.
		File jar = new File(tmp.getRoot(), "install" + tmp.getRoot().list().length + ".jar");
		// the runtime classes through the manifest, as a built install.jar holds them
		StringBuffer classPath = new StringBuffer();
		for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
			// Each entry becomes a file URI (a folder gets a trailing slash), separated by spaces
			// as Class-Path requires.
			classPath.append(new File(entry).toURI()).append(' ');
		}
		Manifest manifest = new Manifest();
		manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
		manifest.getMainAttributes().put(Attributes.Name.CLASS_PATH, classPath.toString());
		ZipOutputStream out = new JarOutputStream(new FileOutputStream(jar), manifest);
		out.putNextEntry(new ZipEntry(Main.SCRIPT_NAME));
		ScriptWriter.writeInstallPiece(installer, out);
		for (String name : files) {
			out.putNextEntry(new ZipEntry("files/" + name));
			// Each file's content is its own name, e.g. files/a.txt holds "a.txt".
			out.write(name.getBytes());
		}
		out.close();
		return jar;
	}

	/** Runs the main class in a JVM of its own, this JVM's java first on the path; @return its exit value. */
	private int run(File jar, String... mainClassAndArgs) throws Exception {
		// With a null jar, only the test class path is used.
		String classPath = System.getProperty("java.class.path") + (jar == null ? "" : File.pathSeparator + jar);
		List<String> command = new ArrayList<String>(Arrays.asList(new File(System.getProperty("java.home"), "bin/java").getPath(), "-Duser.home=" + tmp.getRoot(), "-cp", classPath));
		command.addAll(Arrays.asList(mainClassAndArgs));
		ProcessBuilder builder = new ProcessBuilder(command).redirectErrorStream(true);
		builder.environment().put("PATH", new File(System.getProperty("java.home"), "bin") + File.pathSeparator + System.getenv("PATH"));
		// Every JVM started from this one, such as an uninstaller it launches, reads
		// JAVA_TOOL_OPTIONS and gets the same user.home.
		builder.environment().put("JAVA_TOOL_OPTIONS", "-Duser.home=" + tmp.getRoot());
		Process process = builder.start();
		// Output is read completely before waitFor and kept for the assertions.
		output = MainSilentInstallTest.outputOf(process);
		return process.waitFor();
	}
}
