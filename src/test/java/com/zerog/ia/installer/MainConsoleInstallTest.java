/*
 * Runs console-mode steps in a separate JVM, the way a built installer runs. Each test builds an
 * Installer in memory. runInstaller writes its script and a files/a.txt resource into a jar, then
 * starts Main -i console with user.home set to the temporary folder. It types the answers on
 * standard input, keeps the merged output in the output field and returns the exit value. The
 * assertions then look for screen text, counts and printed variables in that output. The
 * installSet and print helpers build the install sets and print actions the steps work on.
 */
package com.zerog.ia.installer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zerog.ia.installer.actions.ChooseInstallSetActionConsole;
import com.zerog.ia.installer.actions.ChooseJavaVMActionConsole;
import com.zerog.ia.installer.actions.CheckDiskSpaceConsole;
import com.zerog.ia.installer.actions.ImportantNoteActionConsole;
import com.zerog.ia.installer.actions.InstallFailedActionConsole;
import com.zerog.ia.installer.actions.InstallFile;
import com.zerog.ia.installer.actions.InstallSummaryConsole;
import com.zerog.ia.installer.actions.IntroActionAddFeatureConsole;
import com.zerog.ia.installer.actions.IntroActionConsole;
import com.zerog.ia.installer.actions.InstallFile;
import com.zerog.ia.installer.actions.IntroActionRemoveFeatureConsole;
import com.zerog.ia.installer.actions.PrintToConsole;
import com.zerog.ia.installer.actions.PromptUserConsole;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import unnamed.JavaVMSearch;
import unnamed.ScriptWriter;
import unnamed.TargetCheck;

/**
 * Each job of console mode, run through Main -i console (in a JVM of its own, as a built
 * installer runs) on an install script made here, with the answers typed on its System.in.
 */
public class MainConsoleInstallTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Everything the last started installer wrote to standard output and standard error, set by
	 * runInstaller and read by the assertions after it.
	 */
	private String output;

	@Test
	public void showsIntrosNoteAndFailureAndGoesBack() throws Exception {
		Installer installer = new Installer();
		installer.getPreInstallActions().addElement(new IntroActionConsole());
		installer.getPreInstallActions().addElement(new IntroActionAddFeatureConsole());
		installer.getPreInstallActions().addElement(new IntroActionRemoveFeatureConsole());
		ImportantNoteActionConsole note = new ImportantNoteActionConsole();
		note.setText("Read this first.");
		installer.getPreInstallActions().addElement(note);
		installer.getPostInstallActions().addElement(new InstallFailedActionConsole());
		ImportantNoteActionConsole after = new ImportantNoteActionConsole();
		after.setText("Not shown after the failure.");
		installer.getPostInstallActions().addElement(after);

		// Enter, Enter, back (to the add-feature intro), Enter, Enter, Enter at the note, Enter at the failure
		assertEquals(0, runInstaller(installer, "\n\nback\n\n\n\n\n"));
		assertTrue(output, output.contains("Introduction\n------------"));
		// Both counts are 2: going back shows the add-feature intro again, so the remove-feature
		// intro then comes a second time too.
		assertEquals(output, 2, count(output, "Add Features\n"));
		assertEquals(output, 2, count(output, "Remove Features\n"));
		assertTrue(output, output.contains("Important Information") && output.contains("Read this first."));
		assertTrue(output, output.contains("Install Failed") && output.contains("PRESS <ENTER> TO EXIT THE INSTALLER"));
		assertFalse(output, output.contains("Not shown after the failure.")); // Enter there ends the installer
	}

	@Test
	public void summarizesProductFoldersSetFeaturesAndDiskSpace() throws Exception {
		Installer installer = new Installer();
		InstallSet set = installSet(installer, "Typical", "TYP", "Docs");
		InstallSummaryConsole summary = new InstallSummaryConsole();
		summary.setShowInstallSets(true);
		summary.setShowInstallBundles(true);
		installer.getPreInstallActions().addElement(summary);

		// PRODUCT_NAME and USER_INSTALL_DIR are passed to Main as -D arguments; the single Enter
		// answers the summary screen.
		assertEquals(0, runInstaller(installer, "\n", "-DPRODUCT_NAME=Demo", "-DUSER_INSTALL_DIR=" + tmp.getRoot()));
		assertTrue(output, output.contains("Product Name:\n    Demo"));
		assertTrue(output, output.contains("Install Folder:\n    " + tmp.getRoot()));
		assertTrue(output, output.contains("Install Set:\n    Typical"));
		assertTrue(output, output.contains("Product Features:\n    Docs"));
		// 1000 bytes with the safety factor of small installs, 1.3
		assertTrue(output, output.contains("Required:  1,300 bytes"));
		// Only the label is checked, since the free space on the temporary folder's disk differs
		// from machine to machine.
		assertTrue(output, output.contains("Available: "));
	}

	@Test
	public void promptUserAsksAgainOnAWrongNumberAndStoresTheChoice() throws Exception {
		Installer installer = new Installer();
		PromptUserConsole prompt = new PromptUserConsole();
		prompt.setMessage("Proceed how?");
		prompt.setButtonCombination(3);
		installer.getPreInstallActions().addElement(prompt);
		installer.getPreInstallActions().addElement(print("chosen=$PROMPT_USER_CHOSEN_OPTION$"));

		File response = new File(tmp.getRoot(), "installer.properties");
		// -r names the response file to record into; 7 is not one of the listed numbers and is
		// refused, then 2 is taken.
		assertEquals(0, runInstaller(installer, "7\n2\n", "-r", response.getPath()));
		assertTrue(output, output.contains("Please enter one of the numbers listed."));
		// The second listed option is stored as 1.
		assertTrue(output, output.contains("chosen=1"));
		String recorded = new String(Files.readAllBytes(response.toPath()), "UTF-8");
		assertTrue(recorded, recorded.contains("PROMPT_USER_CHOSEN_OPTION=1")); // the answer, for a replay
	}

	@Test
	public void choosesAnInstallSetAndGoesBackToThePreviousAnswer() throws Exception {
		Installer installer = new Installer();
		installSet(installer, "Typical", "TYP", "Docs");
		// a set that bears the custom set's name is not listed; the sets after it still match their numbers
		installSet(installer, "zg_custominstallsetname", "ZG", "Docs");
		installSet(installer, "Minimal", "MIN", "Core");
		installer.getPreInstallActions().addElement(new ChooseInstallSetActionConsole());
		installer.getPreInstallActions().addElement(print("set=$CHOSEN_INSTALL_SET$"));
		installer.getPreInstallActions().addElement(new IntroActionConsole());

		// 3 (Customize...), Docs at the features, back at the intro and at the features, the
		// customize answer is offered again, 2 (Minimal): no features step now, Enter at the intro
		assertEquals(0, runInstaller(installer, "3\n1\n\nback\nback\n2\n\n"));
		// Customize... stores Custom as CHOSEN_INSTALL_SET, with no Unable to find message.
		assertTrue(output, output.contains("set=Custom") && !output.contains("Unable to find"));
		// The arrow marks the earlier answer 3 when the set question is asked again after going
		// back.
		assertTrue(output, output.contains("  ->3- Customize..."));
		// Shown after the first choice and again on going back from the intro, but not a third
		// time.
		assertEquals(output, 2, count(output, "Choose Features\n"));
		// MIN is the short name of Minimal, printed by the action after the set question; the
		// intro may follow it.
		assertTrue(output, output.endsWith("set=MIN\n") || output.contains("set=MIN\n\nIntroduction"));
	}

	@Test
	public void skipsTheDiskSpaceStepWhenThereIsEnoughSpaceAndSetsTheSpaceVariables() throws Exception {
		Installer installer = new Installer();
		installSet(installer, "Typical", "TYP", "Docs");
		installer.getPreInstallActions().addElement(new CheckDiskSpaceConsole());
		installer.getPreInstallActions().addElement(print("required=$REQUIRED_DISK_SPACE_BYTES$ free=$FREE_DISK_SPACE_MEGABYTES$"));

		// No answers are typed, so the check has to pass without a prompt.
		assertEquals(0, runInstaller(installer, "", "-DUSER_INSTALL_DIR=" + tmp.getRoot()));
		assertTrue(output, !output.contains("Disk Space Check"));
		// (?s) lets .* cross line breaks; the free space must be a positive whole number of
		// megabytes with no leading zero.
		assertTrue(output, output.matches("(?s).*required=1300 free=[1-9][0-9]*\n.*"));
	}

	@Test
	public void choosesAJavaVMAndAsksAgainForAnEmptyOrWrongPath() throws Exception {
		Installer installer = new Installer();
		installer.getPreInstallActions().addElement(new ChooseJavaVMActionConsole());
		installer.getPreInstallActions().addElement(print("vm=$JAVA_EXECUTABLE$"));
		// Canonical path of the JVM running the tests, which the action must accept as a Java
		// executable.
		String java = new File(System.getProperty("java.home"), "bin/java").getCanonicalPath();
		// the VMs found, a blank line, then the entry for typing a path
		String select = String.valueOf(JavaVMSearch.getFoundVMs().size() + 1);

		// Answers in order: the typing entry, an empty path (asked again), a path that is not a
		// Java executable, the typing entry again, the real java path, then y to confirm. With two
		// VMs found, select is 3.
		assertEquals(0, runInstaller(installer, select + "\n\n" + tmp.getRoot() + "/java\n" + select + "\n" + java + "\ny\n"));
		assertTrue(output, output.contains("That path is not a Java executable"));
		assertTrue(output, output.contains("The Java executable chosen is: " + java));
		assertTrue(output, output.contains("vm=" + java));
	}

	@Test
	public void asksBeforeReplacingAFileAndNoToAllKeepsTheRest() throws Exception {
		Installer installer = new Installer();
		for (String name : new String[] {"a.txt", "b.txt", "c.txt"}) {
			InstallFile file = new InstallFile();
			file.setSourcePath("files");
			file.setSourceName("a.txt");
			file.setDestinationName(name);
			file.setTargetCheckKind(name.equals("c.txt") ? TargetCheck.ALWAYS : TargetCheck.ASK); // no to all answers only the questions
			installer.addVisualChild(file);
			Files.write(new File(tmp.getRoot(), name).toPath(), "old".getBytes());
		}

		// 3 answers the first question, the one for a.txt, with NoToAll.
		assertEquals(0, runInstaller(installer, "3\n", "-DUSER_INSTALL_DIR=" + tmp.getRoot()));
		assertTrue(output, output.contains("  ->1- Yes\n    2- YesToAll\n    3- NoToAll\n    4- No"));
		assertEquals(output, 1, count(output, "already exists. Replace it?")); // no to all: b.txt is not asked about
		// a.txt and b.txt both keep old, so the two joined read oldold.
		assertEquals("oldold", new String(Files.readAllBytes(new File(tmp.getRoot(), "a.txt").toPath())) + new String(Files.readAllBytes(new File(tmp.getRoot(), "b.txt").toPath())));
		// c.txt, whose check kind is ALWAYS, is replaced by the jar's files/a.txt, whose content
		// is new.
		assertEquals("new", new String(Files.readAllBytes(new File(tmp.getRoot(), "c.txt").toPath())));
	}

	/** A set of one feature whose component holds a file of 1000 bytes (its size read as the build reads it). */
	private InstallSet installSet(Installer installer, String name, String shortName, String feature) throws Exception {
		InstallSet set = new InstallSet();
		set.setInstallSetName(name);
		set.setShortName(shortName);
		InstallBundle bundle = new InstallBundle();
		bundle.setBundleName(feature);
		InstallComponent component = new InstallComponent();
		bundle.addInstallChild(component);
		InstallFile file = new InstallFile();
		file.setSourcePath(tmp.getRoot().getPath());
		file.setSourceName(name + ".bin");
		// Written before updatePieceSelf, so the 1000-byte file is on disk when its size is read;
		// the name follows the set, so each set has its own file.
		Files.write(new File(tmp.getRoot(), name + ".bin").toPath(), new byte[1000]);
		file.updatePieceSelf();
		component.addInstallChild(file);
		set.addFeature(bundle);
		installer.addInstallSet(set);
		return set;
	}

	private static PrintToConsole print(String text) {
		// The text may hold $VAR$ references, such as $CHOSEN_INSTALL_SET$, which the tests see
		// resolved in the output.
		PrintToConsole print = new PrintToConsole();
		print.setTheString(text);
		return print;
	}

	private static int count(String text, String part) {
		// Each search restarts one character after the last match, so overlapping matches count:
		// count("aaa", "aa") is 2. An empty part matches at every index and gives the text length
		// plus one.
		int n = 0;
		for (int i = text.indexOf(part); i >= 0; i = text.indexOf(part, i + 1)) {
			n++;
		}
		return n;
	}

	/** Runs Main -i console on the installer with the answers typed; @return its exit value. */
	private int runInstaller(Installer installer, String answers, String... args) throws Exception {
		// Named from the number of entries in the temporary folder, so with three entries it is
		// install3.jar; each jar adds an entry, so a later one gets a new name.
		File jar = new File(tmp.getRoot(), "install" + tmp.getRoot().list().length + ".jar");
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(jar));
		// The script goes in first under Main.SCRIPT_NAME. files/a.txt, with content new, follows
		// as the source that the file-replace test installs from.
		zip.putNextEntry(new ZipEntry(Main.SCRIPT_NAME));
		ScriptWriter.writeInstallPiece(installer, zip);
		zip.putNextEntry(new ZipEntry("files/a.txt"));
		zip.write("new".getBytes());
		zip.close();
		// The child runs this JVM's java with the test class path plus the jar. Its user.home is
		// the temporary folder, so the run works there and not in the real home.
		List<String> command = new ArrayList<String>(Arrays.asList(new File(System.getProperty("java.home"), "bin/java").getPath(), "-Duser.home=" + tmp.getRoot(), "-cp", System.getProperty("java.class.path") + File.pathSeparator + jar, "com.zerog.ia.installer.Main", "-i", "console"));
		command.addAll(Arrays.asList(args));
		// Standard error is merged into standard output, so one stream holds all that the
		// assertions read.
		Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
		OutputStream in = process.getOutputStream();
		in.write(answers.getBytes());
		// Closing standard input after the answers gives the installer end of input once they are
		// used up.
		in.close();
		InputStream out = process.getInputStream();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		// Read to the end before waitFor, so the child does not block on a full output pipe while
		// the test waits for it.
		for (int n; (n = out.read(buffer)) != -1;) {
			bytes.write(buffer, 0, n);
		}
		output = bytes.toString();
		return process.waitFor();
	}
}
