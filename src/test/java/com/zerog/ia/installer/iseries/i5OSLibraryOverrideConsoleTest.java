/*
 * Builds an installer with an intro step, the library override step for APPLIB and DTALIB, and a
 * step that prints the two resolved variables. It writes the installer into a jar and runs Main in
 * console mode in a child JVM fed a fixed answer script. The captured output is then searched for
 * the prompts and the printed result. The APPLIB prompt appears twice because answering no sends
 * the installer back to the intro.
 */
package com.zerog.ia.installer.iseries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.Main;
import com.zerog.ia.installer.actions.IntroActionConsole;
import com.zerog.ia.installer.actions.PrintToConsole;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import unnamed.ScriptWriter;

/**
 * The IBM i library override step in console mode, run through Main -i console with typed answers:
 * one prompt per library, "no" to "Is this correct?" goes back, and the resolved libraries end up
 * in $ResolvedLibrary$ and $ResolvedSrcLibrary$.
 */
public class i5OSLibraryOverrideConsoleTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void asksEachLibraryGoesBackOnNoAndSetsTheResolvedLibraries() throws Exception {
		Installer installer = new Installer();
		installer.getPreInstallActions().addElement(new IntroActionConsole());
		i5OSLibraryOverrideConsole override = new i5OSLibraryOverrideConsole();
		override.setLibraryOverrideNamesAsText("APPLIB DTALIB");
		installer.getPreInstallActions().addElement(override);
		PrintToConsole print = new PrintToConsole();
		print.setTheString("resolved=[$ResolvedLibrary$] from=[$ResolvedSrcLibrary$]");
		installer.getPreInstallActions().addElement(print);

		// intro; PRODLIB, "no": back to the intro; intro again; PRODLIB yes, Enter (default) yes
		String output = runInstaller(installer, "\nprodlib\nn\n\nprodlib\ny\n\ny\n");
		// APPLIB is asked on both passes and DTALIB only on the second, since the first pass ends
		// at the no after APPLIB.
		assertEquals(output, 2, count(output, "Library (DEFAULT: APPLIB)"));
		assertEquals(output, 1, count(output, "Library (DEFAULT: DTALIB)"));
		// The typed name is kept as entered, lowercase prodlib, while DTALIB keeps its default;
		// both lists end with a trailing space.
		assertTrue(output, output.contains("resolved=[prodlib DTALIB ] from=[APPLIB DTALIB ]"));
	}

	/**
	 * Counts occurrences, overlapping ones included, by restarting the search one character after
	 * each match; returns 0 when the part never appears.
	 */
	private static int count(String text, String part) {
		int n = 0;
		for (int i = text.indexOf(part); i >= 0; i = text.indexOf(part, i + 1)) {
			n++;
		}
		return n;
	}

	/**
	 * Packs the installer into a jar under Main.SCRIPT_NAME and starts a JVM on the test classpath
	 * plus that jar. It writes all answers, closes stdin, and reads the merged stdout and stderr
	 * until the process ends.
	 */
	private String runInstaller(Installer installer, String answers) throws Exception {
		File jar = tmp.newFile("install.jar");
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(jar));
		zip.putNextEntry(new ZipEntry(Main.SCRIPT_NAME));
		ScriptWriter.writeInstallPiece(installer, zip);
		zip.close();
		// user.home is set to the temporary folder, so the child's home-based paths fall inside
		// it.
		Process process = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-Duser.home=" + tmp.getRoot(), "-cp", System.getProperty("java.class.path") + File.pathSeparator + jar, "com.zerog.ia.installer.Main", "-i", "console").redirectErrorStream(true).start();
		OutputStream in = process.getOutputStream();
		in.write(answers.getBytes());
		// Closing the stream marks the end of the scripted answers for the child.
		in.close();
		InputStream out = process.getInputStream();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = out.read(buffer)) != -1;) {
			bytes.write(buffer, 0, n);
		}
		// A nonzero exit fails the test with the whole output as the message.
		assertEquals(bytes.toString(), 0, process.waitFor());
		return bytes.toString();
	}
}
