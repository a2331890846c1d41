/*
 * Runs the installer runtime in silent mode in a separate JVM, the way a built installer runs.
 * Each test builds an Installer with actions and folders under it. installerJar writes the script
 * and the resource entries into a jar. runInstaller starts Main -i silent with -D variables and
 * user.home set to the temporary folder, keeps the merged output in output and returns the exit
 * value. The assertions then read the files installed under a temporary target folder, the log,
 * the response file or the output. Resources sit under files/ and carry ARCHIVE_TIME as their
 * modification time; the file helper points each action's source at those entries.
 */
package com.zerog.ia.installer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zerog.ia.installer.actions.CreateShortcut;
import com.zerog.ia.installer.actions.ExpandFile;
import com.zerog.ia.installer.actions.ExtractZip;
import com.zerog.ia.installer.actions.InstallDirectory;
import com.zerog.ia.installer.actions.InstallFile;
import com.zerog.ia.installer.actions.JumpAction;
import com.zerog.ia.installer.actions.JumpLabel;
import com.zerog.ia.installer.actions.MoveFileAction;
import com.zerog.ia.installer.actions.MoveFolderAction;
import com.zerog.ia.installer.actions.None;
import com.zerog.ia.installer.actions.PrintToConsole;
import com.zerog.ia.installer.actions.TriggerRollbackAction;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import unnamed.ScriptWriter;
import unnamed.TargetCheck;

/**
 * Each job of the installer runtime, run through Main in silent mode (in a JVM of its own, as a
 * built installer runs) on an install script and resource archive made here.
 */
public class MainSilentInstallTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Set on every resource entry by installerJar, so an installed file's modification time can be
	 * compared with it.
	 */
	private static final long ARCHIVE_TIME = 1500000000000L;

	/**
	 * Merged output of the last child JVM, set by run.
	 */
	private String output;

	@Test
	public void createsFolderAndInstallsFilesWithPermissionsTimesAndOverwritePolicy() throws Exception {
		File dir = tmp.newFolder("target");
		Files.write(new File(dir, "keep.txt").toPath(), "old".getBytes());
		Installer installer = new Installer();
		InstallDirectory app = folder(installer, "app");
		app.setOverrideUnixPermissions(true);
		// Octal 750 gives rwxr-x---: 7 is rwx for the owner, 5 is r-x for the group and 0 is
		// nothing for others.
		app.setUnixPermissions("750");
		InstallDirectory sub = folder(app, "sub");
		InstallFile file = file(sub, "a.txt");
		file.setDestinationName("$A$.txt"); // named with a variable
		file.setOverrideUnixPermissions(true);
		// 640 gives rw-r-----: read and write for the owner, read for the group.
		file.setUnixPermissions("640");
		// NEVER keeps the keep.txt that is already there, so it stays old although the jar carries
		// new.
		file(installer, "keep.txt").setTargetCheckKind(TargetCheck.NEVER);
		// Resources as pairs: entry name, then content.
		File jar = installerJar(installer, "files/a.txt", "A", "files/keep.txt", "new");

		// -DA=a makes the destination $A$.txt resolve to a.txt.
		assertEquals(0, runInstaller(jar, "-DUSER_INSTALL_DIR=" + dir, "-DA=a"));
		File a = new File(dir, "app/sub/a.txt");
		assertEquals("A", read(a));
		// The archive entry's time carries through to the installed file.
		assertEquals(ARCHIVE_TIME, a.lastModified());
		assertEquals("rw-r-----", PosixFilePermissions.toString(Files.getPosixFilePermissions(a.toPath())));
		assertEquals("rwxr-x---", PosixFilePermissions.toString(Files.getPosixFilePermissions(new File(dir, "app").toPath())));
		assertEquals("old", read(new File(dir, "keep.txt")));
	}

	@Test
	public void expandsZipAndJarArchivesAndInstallsAnOldExtractZip() throws Exception {
		File dir = tmp.newFolder("target");
		Installer installer = new Installer();
		ExpandFile zip = new ExpandFile();
		zip.setSourcePath("files");
		zip.setSourceName("data.zip");
		installer.addVisualChild(zip);
		ExpandFile jarAction = new ExpandFile();
		jarAction.setSourcePath("files");
		jarAction.setSourceName("lib.jar");
		// The jar is expanded into lib, so its META-INF/x.txt lands at lib/META-INF/x.txt.
		jarAction.setDestinationName("lib");
		installer.addVisualChild(jarAction);
		ExtractZip old = new ExtractZip();
		old.setSourcePath("files");
		old.setSourceName("old.zip");
		// ExtractZip with a destination name installs the archive as the single file old.zip, as
		// the byte comparison below checks.
		old.setDestinationName("old.zip");
		installer.addVisualChild(old);
		// The same zip bytes serve as both data.zip and old.zip.
		byte[] zipData = zip("docs/readme.txt", "read me");
		File jar = installerJar(installer, "files/data.zip", zipData, "files/lib.jar", zip("META-INF/x.txt", "x"), "files/old.zip", zipData);

		assertEquals(0, runInstaller(jar, "-DUSER_INSTALL_DIR=" + dir));
		// data.zip has no destination name, so its entry lands directly under the install folder.
		assertEquals("read me", read(new File(dir, "docs/readme.txt")));
		assertEquals("x", read(new File(dir, "lib/META-INF/x.txt")));
		assertTrue(Arrays.equals(zipData, Files.readAllBytes(new File(dir, "old.zip").toPath())));
	}

	@Test
	public void installsTheDefaultInstallSetOrTheOneChosenWithoutDebugOutput() throws Exception {
		Installer installer = new Installer();
		// Typical holds Core and Docs; Minimal reuses Typical's Core feature and is made the
		// default.
		InstallSet typical = installSet(installer, "Typical", feature(installer, "Core", "a.txt"), feature(installer, "Docs", "doc.txt"));
		installer.setDefaultInstallSet(installSet(installer, "Minimal", (InstallBundle) typical.getFeatures().elementAt(0)));
		PrintToConsole print = new PrintToConsole();
		print.setTheString("chosen $CHOSEN_INSTALL_SET$: $CHOSEN_INSTALL_FEATURE_LIST$");
		installer.getPostInstallActions().addElement(print);
		File jar = installerJar(installer, "files/a.txt", "A", "files/doc.txt", "D");

		File dir = tmp.newFolder("target");
		// No CHOSEN_INSTALL_SET is given, so the default Minimal installs Core's a.txt but not
		// Docs's doc.txt.
		assertEquals(0, runInstaller(jar, "-DUSER_INSTALL_DIR=" + dir));
		assertTrue(new File(dir, "a.txt").exists());
		assertFalse(new File(dir, "doc.txt").exists());
		assertTrue(output, output.contains("chosen Minimal: Core"));
		assertFalse(output, output.contains("installSelf()") || output.contains("No install set")); // debug output only with lax.debug.all
		File dir2 = tmp.newFolder("target2");
		// CHOSEN_INSTALL_SET picks the set by its short name; the printed feature list joins the
		// short names with commas.
		assertEquals(0, runInstaller(jar, "-DUSER_INSTALL_DIR=" + dir2, "-DCHOSEN_INSTALL_SET=Typical"));
		assertTrue(new File(dir2, "doc.txt").exists());
		assertTrue(output, output.contains("chosen Typical: Core,Docs"));
	}

	private static InstallSet installSet(Installer installer, String name, InstallBundle... features) {
		InstallSet set = new InstallSet();
		// The name goes into the short name, which is what CHOSEN_INSTALL_SET matches and the
		// print shows.
		set.setShortName(name);
		for (InstallBundle feature : features) {
			set.addFeature(feature);
		}
		installer.addInstallSet(set);
		return set;
	}

	/** A feature whose one component installs the file. */
	private static InstallBundle feature(Installer installer, String name, String fileName) {
		InstallBundle feature = new InstallBundle();
		feature.setShortName(name);
		InstallComponent component = new InstallComponent();
		feature.addInstallChild(component);
		// file() adds the file to the installer's visual tree; it is also made an install child of
		// the component, which ties it to this feature.
		component.addInstallChild(file(installer, fileName));
		return feature;
	}

	@Test
	public void movesAndRenamesAFileAndAFolder() throws Exception {
		File dir = tmp.newFolder("target");
		new File(dir, "data/inner").mkdirs();
		Files.write(new File(dir, "data/inner/d.txt").toPath(), "d".getBytes());
		Files.write(new File(dir, "f.txt").toPath(), "f".getBytes());
		Installer installer = new Installer();
		// Logging is on so the moved file's destination is written to the log checked below.
		installer.setLogEnabled(true);
		MoveFileAction moveFile = new MoveFileAction();
		moveFile.setExistingFilePath("$USER_INSTALL_DIR$/f.txt");
		moveFile.setDestination("$USER_INSTALL_DIR$/moved");
		// With renames on, the file takes the name g.txt inside moved.
		moveFile.setRenames(true);
		moveFile.setDestinationRename("g.txt");
		installer.addVisualChild(moveFile);
		MoveFolderAction moveFolder = new MoveFolderAction();
		// The whole data folder, inner/d.txt included, moves to data2.
		moveFolder.setExistingFilePath("$USER_INSTALL_DIR$/data");
		moveFolder.setDestination("$USER_INSTALL_DIR$/data2");
		installer.addVisualChild(moveFolder);

		File logs = tmp.newFolder("logs");
		// INSTALL_LOG_DESTINATION puts the log into logs, whose first listed file is read below.
		assertEquals(0, runInstaller(installerJar(installer), "-DUSER_INSTALL_DIR=" + dir, "-DINSTALL_LOG_DESTINATION=" + logs));
		assertEquals("f", read(new File(dir, "moved/g.txt")));
		assertFalse(new File(dir, "f.txt").exists());
		assertEquals("d", read(new File(dir, "data2/inner/d.txt")));
		assertFalse(new File(dir, "data").exists());
		String log = read(logs.listFiles()[0]);
		assertTrue(log, log.contains("Destination:" + new File(dir, "moved/g.txt")));
	}

	@Test
	public void printsToTheConsoleAndDoesNothing() throws Exception {
		Installer installer = new Installer();
		installer.setProductName("Demo");
		PrintToConsole print = new PrintToConsole();
		print.setTheString("Installing $PRODUCT_NAME$ into $USER_INSTALL_DIR$");
		installer.getPreInstallActions().addElement(print);
		// None adds an install step that changes nothing.
		installer.addVisualChild(new None());

		assertEquals(0, runInstaller(installerJar(installer), "-DUSER_INSTALL_DIR=/opt/demo"));
		assertTrue(output, output.contains("Installing Demo into /opt/demo"));
	}

	@Test
	public void jumpsOverTheActionsBeforeItsLabel() throws Exception {
		Installer installer = new Installer();
		JumpAction jump = new JumpAction();
		jump.setTargetLabel("end");
		PrintToConsole skipped = new PrintToConsole();
		skipped.setTheString("jumped over");
		JumpLabel label = new JumpLabel();
		label.setLabel("end");
		PrintToConsole after = new PrintToConsole();
		after.setTheString("after the label");
		// The jump comes first and the label third, so only the print between them is passed over.
		installer.getPreInstallActions().addAll(Arrays.asList(jump, skipped, label, after));
		installer.addVisualChild(new None());

		assertEquals(0, runInstaller(installerJar(installer)));
		assertFalse(output, output.contains("jumped over"));
		assertTrue(output, output.contains("after the label"));
	}

	@Test
	public void triggeredRollbackRemovesWhatWasInstalled() throws Exception {
		File dir = tmp.newFolder("target");
		Installer installer = new Installer();
		// With rollback enabled for the project, the trigger below undoes earlier steps and fails
		// the run.
		installer.setRollbackEnabledProject(true);
		InstallDirectory app = folder(installer, "app");
		file(app, "a.txt");
		TriggerRollbackAction rollback = new TriggerRollbackAction();
		rollback.setRollbackEnabledError(true);
		// Added after app/a.txt and before b.txt, so it fires between the two in install order.
		installer.addVisualChild(rollback);
		File notReached = new File(dir, "b.txt");
		file(installer, "b.txt");

		// exit value -1, as the process reports it
		assertEquals(255, runInstaller(installerJar(installer, "files/a.txt", "A", "files/b.txt", "B"), "-DUSER_INSTALL_DIR=" + dir));
		assertFalse(new File(dir, "app/a.txt").exists());
		// The folder app is removed along with its file.
		assertFalse(new File(dir, "app").exists());
		assertFalse(notReached.exists());
	}

	@Test
	public void triggeredRollbackOnAProjectWithoutRollbackIsAWarning() throws Exception {
		File dir = tmp.newFolder("target");
		Installer installer = new Installer();
		file(installer, "a.txt");
		TriggerRollbackAction rollback = new TriggerRollbackAction();
		rollback.setRollbackEnabledError(true);
		installer.addVisualChild(rollback);

		// Exit value 1, not a failed run, and a.txt stays installed.
		assertEquals(1, runInstaller(installerJar(installer, "files/a.txt", "A"), "-DUSER_INSTALL_DIR=" + dir));
		assertEquals("A", read(new File(dir, "a.txt")));
	}

	@Test
	public void writesTheLogRecordsAResponseFileAndReplaysIt() throws Exception {
		File dir = tmp.newFolder("target");
		File logs = new File(tmp.getRoot(), "logs/new"); // created by the status log, in a project without uninstaller
		Installer installer = new Installer();
		installer.setLogEnabled(true);
		installer.setInstallLogPath(logs.getPath());
		file(installer, "a.txt");
		File jar = installerJar(installer, "files/a.txt", "A");
		File response = new File(tmp.getRoot(), "installer.properties");

		// -r records the answers into the response file while installing.
		assertEquals(0, runInstaller(jar, "-r", response.getPath(), "-DUSER_INSTALL_DIR=" + dir));
		assertTrue(logs.list().length > 0);
		String recorded = read(response);
		// The overwrite answer is recorded under a key containing -fileOverwrite_, with the value
		// Yes.
		assertTrue(recorded, recorded.contains("-fileOverwrite_") && recorded.contains("=Yes"));

		// the user answers "No" in the response file: the replay leaves the installed file alone
		Files.write(response.toPath(), recorded.replace("=Yes", "=No").getBytes(StandardCharsets.ISO_8859_1));
		// The installed file is changed, so a replay that overwrote it would show.
		Files.write(new File(dir, "a.txt").toPath(), "changed".getBytes());
		// -f replays the edited response file.
		assertEquals(0, runInstaller(jar, "-f", response.getPath(), "-DUSER_INSTALL_DIR=" + dir));
		assertEquals("changed", read(new File(dir, "a.txt")));
	}

	@Test
	public void linksAFileFromTheInstallFolderMagicFolder() throws Exception {
		File dir = tmp.newFolder("target");
		Installer installer = new Installer();
		InstallFile file = file(installer, "a.txt");
		GhostDirectory installFolder = new GhostDirectory(MagicFolder.get(MagicFolder.INSTALL_DIR)); // read before $USER_INSTALL_DIR$ is set
		installer.addVisualChild(installFolder);
		CreateShortcut link = new CreateShortcut();
		// The shortcut targets the installed a.txt; it goes into the install folder as a-link.
		link.setTargetAction(file);
		link.setDestinationName("a-link");
		installFolder.addVisualChild(link);
		GhostDirectory desktop = installer.getOSHost().getGhostDirectory(MagicFolder.get(MagicFolder.DESKTOP)); // $DESKTOP$, which the installer resolves; the magic folders go below the OS node
		CreateShortcut desktopLink = new CreateShortcut(); // unnamed, as the wizard makes it: named after its target
		desktopLink.setTargetAction(file);
		desktop.addVisualChild(desktopLink);
		file(desktop, "b.txt"); // a file under the magic folder installs into it

		assertEquals(0, runInstaller(installerJar(installer, "files/a.txt", "A", "files/b.txt", "B"), "-DUSER_INSTALL_DIR=" + dir));
		// Read through the link, it gives a.txt's content A.
		assertEquals("A", read(new File(dir, "a-link")));
		assertEquals("A", read(new File(tmp.getRoot(), "Desktop/a.txt"))); // user.home is the temporary folder
		assertEquals("B", read(new File(tmp.getRoot(), "Desktop/b.txt")));
	}

	@Test
	public void launchesThroughALaxFile() throws Exception {
		File dir = tmp.newFolder("target");
		Installer installer = new Installer();
		file(installer, "a.txt");
		File jar = installerJar(installer, "files/a.txt", "A");
		File lax = new File(tmp.getRoot(), "install.lax");
		// The lax file names Main as the main class, the jar by name only as its class path (it
		// sits beside the lax file), and -i silent as the arguments.
		Files.write(lax.toPath(), ("lax.main.class=com.zerog.ia.installer.Main\nlax.class.path=" + jar.getName() + "\nlax.command.line.args=-i silent\n").getBytes());

		// run gets no jar, so the child's class path is the tests' own; LAX takes the lax path and
		// the -D argument that follows it.
		assertEquals(0, run(null, "com.zerog.lax.LAX", lax.getPath(), "-DUSER_INSTALL_DIR=" + dir));
		assertEquals("A", read(new File(dir, "a.txt")));
	}

	private static InstallDirectory folder(HierarchicalScriptObject parent, String name) {
		// Adds an InstallDirectory under parent, which may be the installer or another folder.
		InstallDirectory folder = new InstallDirectory();
		folder.setDestinationName(name);
		parent.addVisualChild(folder);
		return folder;
	}

	private static InstallFile file(HierarchicalScriptObject parent, String name) {
		// The source is the jar entry files/<name>, so a matching resource must be passed to
		// installerJar; the installed name is the same unless changed.
		InstallFile file = new InstallFile();
		file.setSourcePath("files");
		file.setSourceName(name);
		file.setDestinationName(name);
		parent.addVisualChild(file);
		return file;
	}

	/** An installer jar: the script and the resources (entry name, then String or byte[] content). */
	private File installerJar(Installer installer, Object... resources) throws Exception {
		// With n entries in the temporary folder the jar is named installn.jar; each jar adds an
		// entry, so later names differ.
		File jar = new File(tmp.getRoot(), "install" + tmp.getRoot().list().length + ".jar");
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(jar));
		out.putNextEntry(new ZipEntry(Main.SCRIPT_NAME));
		ScriptWriter.writeInstallPiece(installer, out);
		// Steps by two: even indexes are entry names, odd ones their String or byte[] content. An
		// odd count fails when it reads the missing content.
		for (int i = 0; i < resources.length; i += 2) {
			ZipEntry entry = new ZipEntry((String) resources[i]);
			entry.setTime(ARCHIVE_TIME);
			out.putNextEntry(entry);
			Object content = resources[i + 1];
			// Strings are encoded with the platform's default charset.
			out.write(content instanceof String ? ((String) content).getBytes() : (byte[]) content);
		}
		out.close();
		return jar;
	}

	private static byte[] zip(String name, String content) throws Exception {
		// A zip of one entry, built in memory and used as the content of a resource entry.
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream out = new ZipOutputStream(bytes);
		out.putNextEntry(new ZipEntry(name));
		out.write(content.getBytes());
		out.close();
		return bytes.toByteArray();
	}

	/** Runs Main -i silent in a JVM of its own with the installer jar on its class path; @return its exit value. */
	private int runInstaller(File jar, String... args) throws Exception {
		// Main and its mode come first, and the test's own arguments follow.
		List<String> mainArgs = new ArrayList<String>(Arrays.asList("com.zerog.ia.installer.Main", "-i", "silent"));
		mainArgs.addAll(Arrays.asList(args));
		return run(jar, mainArgs.toArray(new String[0]));
	}

	private int run(File jar, String... mainClassAndArgs) throws Exception {
		// With no jar, as for the lax launch, the class path is only the tests' own.
		String classPath = System.getProperty("java.class.path") + (jar == null ? "" : File.pathSeparator + jar);
		List<String> command = new ArrayList<String>(Arrays.asList(new File(System.getProperty("java.home"), "bin/java").getPath(), "-Duser.home=" + tmp.getRoot(), "-cp", classPath));
		command.addAll(Arrays.asList(mainClassAndArgs));
		// Errors are merged into the output, and the output is read to its end before waitFor, so
		// the child does not block on a full pipe.
		Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
		output = outputOf(process);
		return process.waitFor();
	}

	/** All that a started process writes (its errors too, if redirected there), read to its end. */
	public static String outputOf(Process process) throws Exception {
		InputStream in = process.getInputStream();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) != -1;) {
			bytes.write(buffer, 0, n);
		}
		// Decoded with the platform's default charset.
		return bytes.toString();
	}

	private static String read(File f) throws Exception {
		// ISO-8859-1 maps each byte to one char, so any file content decodes without loss.
		return new String(Files.readAllBytes(f.toPath()), StandardCharsets.ISO_8859_1);
	}
}
