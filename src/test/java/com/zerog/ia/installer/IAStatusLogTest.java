/*
 * Exercises the install status log. Statuses added to a fresh log set its exit value, its counts
 * and the INSTALL_SUCCESS variable. writeLog produces a text or an XML file depending on the
 * installer's log format, and createLogDirectory builds a Logs folder under the uninstaller's
 * resolved destination. The log finds its installer through a static setter, so tearDown clears it
 * after each test. Each test builds its own log by reflection instead of sharing the singleton.
 */
package com.zerog.ia.installer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Constructor;
import java.nio.file.Files;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import com.zerog.ia.installer.util.VariableFacade;

public class IAStatusLogTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private final InstallPiece piece = new InstallPiece() {
		public String getVisualNameSelf() {
			return "Copy Files";
		}
	};

	@After
	public void tearDown() {
		IAStatusLog.setInstaller(null);
	}

	// the log is a singleton whose log files open once; each test takes a fresh one
	private static IAStatusLog newLog() throws Exception {
		// getDeclaredConstructor together with setAccessible reaches the no-argument constructor
		// even if it is not public.
		Constructor c = IAStatusLog.class.getDeclaredConstructor();
		c.setAccessible(true);
		return (IAStatusLog) c.newInstance();
	}

	private IAStatusLog logWritingTo(File dir, int format) throws Exception {
		Installer installer = new Installer();
		installer.setLogEnabled(true);
		installer.setInstallLogFormat(format);
		IAStatusLog.setInstaller(installer);
		// PRODUCT_NAME shapes both the file name and the first line, and INSTALL_LOG_DESTINATION
		// sends the file into the test's folder.
		VariableFacade.getInstance().setVariable("PRODUCT_NAME", "My Product");
		VariableFacade.getInstance().setVariable("INSTALL_LOG_DESTINATION", dir.getAbsolutePath());
		IAStatusLog log = newLog();
		// 99 is expected to count as a success and 98 as a warning, so the written log holds one
		// of each.
		log.addStatus(new IAStatus(piece, "copied", 99));
		log.addStatus(new IAStatus(piece, "disk nearly full", 98));
		log.writeLog();
		return log;
	}

	@Test
	public void exitValueFollowsTheWorstStatus() throws Exception {
		IAStatusLog log = newLog();
		// The exit value follows the worst status so far: 95 alone leaves 0, a 98 raises it to 1,
		// and a 96 drops it to -1; only the first counts as a success.
		log.addStatus(new IAStatus(piece, "", 95));
		assertEquals(0, log.getExitValue());
		log.addStatus(new IAStatus(piece, "low disk", 98));
		assertEquals(1, log.getExitValue());
		log.addStatus(new IAStatus(piece, "failed", 96));
		assertEquals(-1, log.getExitValue());
		assertEquals(1, log.getNumberSuccesses());
		// The fatal outcome is also published as the INSTALL_SUCCESS variable.
		assertEquals("FATAL_ERROR", VariableFacade.getInstance().getVariable("INSTALL_SUCCESS"));
	}

	@Test
	public void writesTextLog() throws Exception {
		File dir = tmp.newFolder();
		logWritingTo(dir, 1);
		File[] files = dir.listFiles();
		assertEquals(1, files.length);
		// The space in My Product becomes an underscore, and digits and underscores come before
		// .log.
		assertTrue(files[0].getName(), files[0].getName().matches("My_Product_Install_[0-9_]+\\.log"));
		List lines = Files.readAllLines(files[0].toPath());
		assertEquals("Installation Log for My Product (features: )", lines.get(0));
		String text = String.join("\n", lines);
		assertTrue(text, text.contains("Installation: Successful with warnings."));
		assertTrue(text, text.contains("1 Successes\n1 Warnings\n0 NonFatal Errors\n0 Fatal Errors"));
		assertTrue(text, text.contains("WARNING - disk nearly full"));
	}

	@Test
	public void writesXmlLog() throws Exception {
		File dir = tmp.newFolder();
		logWritingTo(dir, 0);
		File[] files = dir.listFiles();
		assertEquals(1, files.length);
		assertTrue(files[0].getName(), files[0].getName().endsWith(".xml"));
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(files[0]);
		Element root = doc.getDocumentElement();
		assertEquals("InstallationLog", root.getTagName());
		assertEquals("1", root.getElementsByTagName("Warnings").item(0).getTextContent());
		// item(1) is the second action element, the one for the 98 status.
		Element action = (Element) root.getElementsByTagName("action").item(1);
		assertEquals("warning", action.getAttribute("status"));
		assertEquals("disk nearly full", action.getElementsByTagName("warning").item(0).getTextContent());
	}

	@Test
	public void theLogFolderInTheUninstallerFolderHasItsVariablesResolved() throws Exception {
		Installer installer = new Installer();
		installer.setLogEnabled(true);
		com.zerog.ia.installer.actions.InstallUninstaller uninstaller = new com.zerog.ia.installer.actions.InstallUninstaller();
		uninstaller.setDestinationPath("$USER_INSTALL_DIR$/Uninstall_App");
		installer.setUninstaller(uninstaller);
		IAStatusLog.setInstaller(installer);
		VariableFacade.getInstance().setVariable("USER_INSTALL_DIR", tmp.getRoot().getPath());
		// The destination still holds $USER_INSTALL_DIR$, set just above, so the folder appears in
		// the temp directory only if the path was resolved.
		newLog().createLogDirectory();
		assertTrue(new File(tmp.getRoot(), "Uninstall_App/Logs").isDirectory());
	}

	@Test(timeout = 10000)
	public void aLogFolderThatCannotBeMadeDoesNotHang() throws Exception {
		Installer installer = new Installer();
		installer.setLogEnabled(true);
		com.zerog.ia.installer.actions.InstallUninstaller uninstaller = new com.zerog.ia.installer.actions.InstallUninstaller();
		// The destination is an existing file, so no Logs folder can be made beneath it; the 10
		// second timeout fails the test if createLogDirectory does not return.
		uninstaller.setDestinationPath(tmp.newFile("Uninstall_App").getPath());
		installer.setUninstaller(uninstaller);
		IAStatusLog.setInstaller(installer);
		newLog().createLogDirectory();
		// The file is expected to be left in place rather than replaced by a folder.
		assertTrue(new File(tmp.getRoot(), "Uninstall_App").isFile());
	}
}
