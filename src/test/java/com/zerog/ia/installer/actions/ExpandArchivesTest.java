/*
 * Builds archives in a temporary folder, packs an installer script and any resources into a jar,
 * runs com.zerog.ia.installer.Main in silent mode in a separate JVM, and checks what was expanded
 * into the install folder. Each test first writes its archive, then an Installer holding one
 * expand action, and only then calls installerJar and runInstaller. The TemporaryFolder rule is
 * shared by every step: jar names, the child's user.home and the install folders all come from it.
 */
package com.zerog.ia.installer.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.Main;
import com.zerog.ia.installer.MainSilentInstallTest;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZOutputFile;
import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import unnamed.ScriptWriter;

/**
 * 7-zip and tar archives expanded by an install run through Main in silent mode.
 */
public class ExpandArchivesTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void expandsA7zipArchiveFromTheInstallerAndFailsOnABrokenOne() throws Exception {
		// The archive sits in the temp root, not in the jar; its bytes are copied into the jar at
		// 55 under files/data.7z, which matches the source path and name set at 51 and 52.
		File archive = new File(tmp.getRoot(), "data.7z");
		SevenZOutputFile out = new SevenZOutputFile(archive);
		SevenZArchiveEntry entry = out.createArchiveEntry(new File("docs/readme.txt"), "docs/readme.txt");
		out.putArchiveEntry(entry);
		out.write("read me".getBytes());
		out.closeArchiveEntry();
		// The 7z contents are complete only once the output file is closed, so the bytes must be
		// read after this line.
		out.close();
		File dir = tmp.newFolder("target");
		Installer installer = new Installer();
		Expand7zipArchieve expand = new Expand7zipArchieve();
		expand.setSourcePath("files");
		expand.setSourceName("data.7z");
		installer.addVisualChild(expand);

		// The same Installer is written into two jars: one with the real archive, expected to exit
		// 0, and one whose resource is plain text, expected to exit 1 into a fresh folder.
		assertEquals(0, runInstaller(installerJar(installer, "files/data.7z", Files.readAllBytes(archive.toPath())), dir));
		assertEquals("read me", read(new File(dir, "docs/readme.txt")));
		// installerJar is evaluated before newFolder, so the temp root then holds data.7z, target
		// and install2.jar, and this jar is named install3.jar.
		assertEquals(1, runInstaller(installerJar(installer, "files/data.7z", "not a 7-zip archive".getBytes()), tmp.newFolder("broken")));
	}

	@Test
	public void expandsAGzippedTarArchiveOnTheTargetSystem() throws Exception {
		File archive = new File(tmp.getRoot(), "data.tar.gz");
		// Closing the tar stream at 70 also closes the gzip stream, which writes the gzip trailer.
		TarArchiveOutputStream out = new TarArchiveOutputStream(new GZIPOutputStream(new FileOutputStream(archive)));
		TarArchiveEntry entry = new TarArchiveEntry("bin/run.sh");
		// The declared size must equal the bytes written at 68: "echo hi" is 7 bytes plus two
		// newlines, which gives 9.
		entry.setSize(9);
		entry.setMode(0755);
		out.putArchiveEntry(entry);
		out.write("echo hi\n\n".getBytes());
		out.closeArchiveEntry();
		out.close();
		File dir = tmp.newFolder("target");
		Installer installer = new Installer();
		ExpandTarArchive expand = new ExpandTarArchive();
		// installerJar at 78 gets no resources, so the action can reach the archive only through
		// the path on disk.
		expand.setSourceFileType(1);
		expand.setExistingFilePath(archive.getPath());
		installer.addVisualChild(expand);

		assertEquals(0, runInstaller(installerJar(installer), dir));
		File script = new File(dir, "bin/run.sh");
		assertEquals("echo hi\n\n", read(script));
		assertTrue(script.canExecute());
	}

	@Test
	public void expandsAnExistingZipArchiveNamedInUpperCase() throws Exception {
		// The upper-case name and extension are the point of this test.
		File archive = new File(tmp.getRoot(), "DATA.ZIP");
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(archive));
		out.putNextEntry(new ZipEntry("docs/readme.txt"));
		out.write("read me".getBytes());
		out.close();
		File dir = tmp.newFolder("target");
		Installer installer = new Installer();
		ExpandFile expand = new ExpandFile();
		expand.setSourceFileType(1);
		expand.setExistingFilePath(archive.getPath());
		installer.addVisualChild(expand);

		// The exit value is not asserted here; only the expanded file decides the result.
		runInstaller(installerJar(installer), dir);
		assertEquals("read me", read(new File(dir, "docs/readme.txt")));
	}

	/**
	 * Resources come in pairs: a String entry name, then its byte[] content. An odd count or the
	 * wrong types fails with an exception. The jar name counts the entries in the temp root, so
	 * each call within a test gets a new name.
	 */
	private File installerJar(Installer installer, Object... resources) throws Exception {
		File jar = new File(tmp.getRoot(), "install" + tmp.getRoot().list().length + ".jar");
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(jar));
		// The install script is written first, under Main.SCRIPT_NAME, by ScriptWriter.
		out.putNextEntry(new ZipEntry(Main.SCRIPT_NAME));
		ScriptWriter.writeInstallPiece(installer, out);
		for (int i = 0; i < resources.length; i += 2) {
			out.putNextEntry(new ZipEntry((String) resources[i]));
			out.write((byte[]) resources[i + 1]);
		}
		out.close();
		return jar;
	}

	private int runInstaller(File jar, File dir) throws Exception {
		// The child uses this JVM's java. Its user.home points at the temp root, its class path is
		// the test class path plus the jar, and USER_INSTALL_DIR is set to the target folder.
		List<String> command = new ArrayList<String>(Arrays.asList(new File(System.getProperty("java.home"), "bin/java").getPath(), "-Duser.home=" + tmp.getRoot(), "-cp",
				System.getProperty("java.class.path") + File.pathSeparator + jar, "com.zerog.ia.installer.Main", "-i", "silent", "-DUSER_INSTALL_DIR=" + dir));
		// Output is read through outputOf before waitFor, so a child blocked on a full output pipe
		// cannot stall the wait.
		Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
		MainSilentInstallTest.outputOf(process);
		return process.waitFor();
	}

	private static String read(File f) throws Exception {
		// ISO-8859-1 maps each byte to one char, so the comparison is byte for byte.
		return new String(Files.readAllBytes(f.toPath()), StandardCharsets.ISO_8859_1);
	}
}
