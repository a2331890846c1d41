/*
 * Drives the designer end to end through one main window that start() opens once for the whole
 * class: main runs on its own thread, the splash is dismissed, and only then do the tests run.
 * Each test acts only as a user would, clicking menu items and buttons on the event thread and
 * answering file choosers and alert dialogs as they appear. It then polls with waitUntil for the
 * visible effect on gui.installer, on the widgets or on files under dir. Most tests first open a
 * project written by projectFile, so they start from a known, unmodified project whatever earlier
 * tests left behind. The static gui is shared state: the Start Wizard test replaces it with the
 * window that the wizard reopens.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.designer.build.BuildConfiguration;
import com.zerog.ia.designer.build.BuildTarget;
import com.zerog.ia.designer.customizers.ScriptPropertyCustomizer;
import com.zerog.ia.designer.customizers.TActions;
import com.zerog.ia.designer.customizers.TBuild;
import com.zerog.ia.designer.customizers.TPreActions;
import com.zerog.ia.designer.gui.zgbutton.ZGTaskButton;
import com.zerog.ia.designer.util.ZGDesignTimePathManager;
import com.zerog.ia.installer.GhostDirectory;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.InstallSet;
import com.zerog.ia.installer.actions.DisplayMessage;
import com.zerog.ia.installer.actions.InstallFile;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;
import com.zerog.ia.installer.util.Preferences;
import com.zerog.ia.installer.util.ZGPathManager;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The designer's jobs, each run from its start (DesignerGUI.main) under Xvfb: menus and tasks,
 * new/open/save/revert of project files, the Build task, access paths, and the dialogs of the menus.
 */
public class DesignerGUITest {
	/**
	 * Temporary folder that also becomes user.home for the run, so every project file the tests
	 * write, and any path the designer derives from the user home, lies inside it.
	 */
	private static File dir;
	/**
	 * The designer's main window, shared by every test; startWizardLeavesTheDesignerAndComesBack
	 * points it at the new window that the wizard shows.
	 */
	private static DesignerGUI gui;
	/**
	 * The user.home value from before the run, put back by stop().
	 */
	private static String userHome;
	/**
	 * Default locale from before the run, put back by stop() so code that runs later in this JVM
	 * sees the locale it had.
	 */
	private static java.util.Locale locale;

	@BeforeClass
	public static void start() throws Exception {
		dir = Files.createTempDirectory("designer").toFile();
		userHome = System.getProperty("user.home");
		locale = java.util.Locale.getDefault();
		// user.home is changed before the designer thread starts, so anything the designer reads
		// from it during startup already points into dir.
		System.setProperty("user.home", dir.getPath());
		// main gets its own thread so the test thread stays free to poll for the windows it opens.
		new Thread(new Runnable() {
			public void run() {
				DesignerGUI.main(new String[0]);
			}
		}).start();
		gui = waitWindow(DesignerGUI.class);
		// The splash is looked up only after the main window is showing; its button is clicked on
		// the event thread, and the wait below keeps every test from starting while the splash
		// still covers the window.
		final SplashDialog splash = waitWindow(SplashDialog.class);
		later(new Runnable() {
			public void run() {
				splash.rightButton.doClick();
			}
		});
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return !splash.isVisible();
			}
		});
	}

	@AfterClass
	public static void stop() throws Exception {
		// All windows are disposed, not just gui, so that dialogs a failed test left open are
		// closed too.
		for (Window w : Window.getWindows()) {
			w.dispose();
		}
		System.setProperty("user.home", userHome);
		java.util.Locale.setDefault(locale);
		// other tests of this JVM run outside the designer
		java.beans.Beans.setDesignTime(false);
		// Drops the design-time path manager that the designer installed, which
		// accessPathsResolveKeyedSourcePaths casts to ZGDesignTimePathManager, so it does not stay
		// the JVM-wide instance.
		ZGPathManager.setInstance(null);
	}

	// --- helpers: the event thread, windows, menu items and buttons ---

	private static void later(Runnable r) {
		// Swing components may be touched only on the event thread; this queues r there and
		// returns at once, so callers that need the effect follow it with waitUntil or use
		// invokeAndWait instead.
		SwingUtilities.invokeLater(r);
	}

	/**
	 * Polls condition on the calling thread every 50 ms, up to 600 times (about 30 seconds), then
	 * fails the test with an AssertionError; a condition that throws ends the wait with that
	 * exception.
	 */
	private static void waitUntil(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 600; i++) {
			if (condition.call()) {
				return;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("timed out");
	}

	/**
	 * Returns the last showing window of type c in Window.getWindows() order; hidden or disposed
	 * windows are skipped, so a wait for a dialog succeeds only once it is actually on screen.
	 */
	private static <T extends Window> T waitWindow(final Class<T> c) throws Exception {
		final Window[] found = new Window[1];
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				for (Window w : Window.getWindows()) {
					if (c.isInstance(w) && w.isShowing()) {
						found[0] = w;
					}
				}
				return found[0] != null;
			}
		});
		return c.cast(found[0]);
	}

	/**
	 * Depth-first search for the first component of the given type whose text equals text, or the
	 * first of that type when text is null. Text is read only from buttons and text components, so
	 * any other component matches only with a null text. A JMenu's items are reached through
	 * getMenuComponents, because getComponents does not return them; for example, "Save" is found
	 * under the File menu of the menu bar.
	 */
	private static <T extends Component> T find(Container c, Class<T> type, String text) {
		for (Component child : c instanceof JMenu ? ((JMenu) c).getMenuComponents() : c.getComponents()) {
			if (type.isInstance(child) && (text == null || text.equals(child instanceof AbstractButton ? ((AbstractButton) child).getText() : child instanceof JTextComponent ? ((JTextComponent) child).getText() : null))) {
				return type.cast(child);
			}
			if (child instanceof Container) {
				T t = find((Container) child, type, text);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}

	/**
	 * doClick on the event thread fires the button's action listeners just as a user click would;
	 * the call returns before they have run.
	 */
	private static void click(final AbstractButton b) {
		later(new Runnable() {
			public void run() {
				b.doClick();
			}
		});
	}

	/**
	 * Searches the whole menu bar by item text, so the first match in menu order wins whenever two
	 * menus hold items with the same label.
	 */
	private static JMenuItem menu(String label) {
		return find(gui.getJMenuBar(), JMenuItem.class, label);
	}

	private static void press(Window w, String label) {
		click(find(w, AbstractButton.class, label));
	}

	/** Answers the file chooser now shown with the file. */
	private static void choose(final File f) throws Exception {
		final JFileChooser[] found = new JFileChooser[1];
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				for (Window w : Window.getWindows()) {
					if (w.isShowing() && find(w, JFileChooser.class, null) != null) {
						found[0] = find(w, JFileChooser.class, null);
					}
				}
				return found[0] != null;
			}
		});
		final JFileChooser chooser = found[0];
		later(new Runnable() {
			public void run() {
				chooser.setSelectedFile(f);
				chooser.approveSelection();
			}
		});
	}

	/** A project file that builds a Pure Java web installer of files/a.txt into out/. */
	private static File projectFile(String name) throws Exception {
		File projectDir = new File(dir, name);
		// files/a.txt is written before the project, so the install file added below names a
		// source that exists when a build reads it.
		new File(projectDir, "files").mkdirs();
		Files.write(new File(projectDir, "files/a.txt").toPath(), "A".getBytes());
		Installer installer = Installer.newInstaller(null, name);
		InstallFile file = new InstallFile();
		file.setSourcePath("$IA_PROJECT_DIR$/files");
		file.setSourceName("a.txt");
		file.setDestinationName("a.txt");
		installer.addVisualChild(file);
		BuildConfiguration configuration = BuildConfiguration.generateNewBuildConfiguration("Test");
		// Only the Pure Java target is set to build without a VM, and no target builds with one,
		// so every other platform starts with both flags off; buildTaskBuildsTheInstallers adds
		// GenericUnix as a second installer from this state.
		for (Iterator it = configuration.getBuildTargets().iterator(); it.hasNext();) {
			BuildTarget target = (BuildTarget) it.next();
			target.setBuildNoVM(target.getPlatformType() == BuildTarget.PURE_JAVA_BUILD_PLATFORM);
			target.setBuildWithVM(false);
		}
		configuration.getBuildDistribution().setWantWebInstaller(true);
		// The build output goes to out/ beside the project; buildTaskBuildsTheInstallers finds the
		// output field by this exact path text.
		configuration.setBuildOutputLocation(new File(projectDir, "out").getPath());
		// Clearing first leaves the project with exactly one configuration, the "Test" one, whose
		// name appears in the build output path.
		installer.getBuildConfigurations().clear();
		installer.getBuildConfigurations().add(configuration);
		File projectFile = new File(projectDir, name + ".iap_xml");
		FileOutputStream out = new FileOutputStream(projectFile);
		ScriptWriter.writeInstallPiece(installer, out);
		out.close();
		return projectFile;
	}

	/** Opens the project through File > Open, answering "Don't Save" for unsaved changes. */
	private static void open(File f) throws Exception {
		// The previous installer is kept so the wait below can detect the reload even when f is
		// the project that is already open.
		final Installer before = gui.installer;
		// Dirty is read before the click because the designer asks about unsaved changes only in
		// that case; waiting for an alert that never comes would time out.
		boolean dirty = before != null && before.getSaveDirty();
		click(menu(IAResourceBundle("Designer.Customizer.DesignerGUI.open")));
		if (dirty) {
			press(waitWindow(AlertDialog.class), "Don't Save");
		}
		choose(f);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// A new Installer object that is also clean shows that the file was read and the
				// open has finished.
				return gui.installer != before && !gui.installer.getSaveDirty();
			}
		});
	}

	/**
	 * Reads a designer label by its resource key, so menu items whose text comes from the bundle
	 * are matched by the text the designer actually shows.
	 */
	private static String IAResourceBundle(String key) {
		return com.zerog.util.IAResourceBundle.getValue(key);
	}

	// --- the jobs ---

	@Test
	public void windowShowsMenusAndEachTaskPanel() throws Exception {
		assertTrue(gui.isShowing());
		assertEquals(5, gui.getJMenuBar().getMenuCount());
		assertEquals("Buy Now", gui.getJMenuBar().getMenu(4).getText());
		// Each button of the navigation panel is clicked in turn, and the test waits until the
		// current customizer belongs to that button and is on screen, so every task panel must
		// open.
		for (Component c : ((Container) gui.getContentPane()).getComponents()) {
			if (c instanceof NavButtonPanel) {
				for (final Component b : ((Container) c).getComponents()) {
					click((ZGTaskButton) b);
					waitUntil(new Callable<Boolean>() {
						public Boolean call() {
							TaskCustomizer current = gui.getCurrentCustomizer();
							return current.getTaskButton() == b && current.isShowing();
						}
					});
				}
			}
		}
	}

	@Test
	public void newProjectIsADefaultProjectSavedAsIapXml() throws Exception {
		// Opening a freshly written project leaves the designer clean, so New Project goes
		// straight to the wizard with no save question.
		open(projectFile("before"));
		click(menu("New Project..."));
		final NewProjectWizard wizard = waitWindow(NewProjectWizard.class);
		// invokeAndWait makes sure both fields hold their text before the create click is queued.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				wizard.nameField.setText("Demo");
				wizard.folderField.setText(dir.getPath());
			}
		});
		click(wizard.createButton);
		final File saved = new File(dir, "Demo.iap_xml");
		// The wizard saves the new project itself: the file must exist, be the window's project
		// file, and have no unsaved changes.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return saved.exists() && gui.installer.getProjectFile().equals(saved) && !gui.installer.getSaveDirty();
			}
		});
		assertTrue(gui.getTitle().endsWith("(Demo.iap_xml)"));
		// The project is read back from disk rather than taken from gui.installer, so the asserts
		// check what the wizard actually wrote.
		Installer read = ProjectController.loadProject(saved);
		assertEquals(2, read.getInstallSets().size());
		assertEquals(1, ((InstallSet) read.getInstallSets().elementAt(0)).getFeatures().size());
		assertEquals(2, read.getNumberVisualChildren());
		assertTrue(read.getVisualChildrenVector().elementAt(0) instanceof GhostDirectory);
		assertEquals(1, read.getBuildConfigurations().size());
	}

	@Test
	public void openRecentSaveAsSaveCopyAsAndRevert() throws Exception {
		File a = projectFile("a");
		open(a);
		// open() leaves the project file in absolute form, which is why a is compared as
		// getAbsoluteFile().
		assertEquals(a.getAbsoluteFile(), gui.installer.getProjectFile());

		final File b = new File(a.getParentFile(), "b.iap_xml");
		// Save As moves the open project to b, while Save Copy As below writes c but leaves b as
		// the window's project file.
		click(menu("Save As..."));
		choose(b);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return b.exists() && gui.installer.getProjectFile().equals(b);
			}
		});

		final File c = new File(a.getParentFile(), "c.iap_xml");
		click(menu("Save Copy As..."));
		choose(c);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return c.exists();
			}
		});
		assertEquals(b, gui.installer.getProjectFile());

		final Installer saved = gui.installer;
		saved.setSaveDirty(true);
		final JMenu file = gui.getJMenuBar().getMenu(0);
		// Selecting and then deselecting the File menu on the event thread stands in for opening
		// it, so the work the designer does when the menu opens, such as enabling Revert to Saved
		// for a dirty project, runs before the click.
		Runnable showFileMenu = new Runnable() {
			public void run() {
				file.setSelected(true);
				file.setSelected(false);
			}
		};
		SwingUtilities.invokeAndWait(showFileMenu);
		click(menu("Revert to Saved"));
		// Revert asks for confirmation first; a new, clean Installer afterwards shows that b was
		// read again from disk.
		press(waitWindow(AlertDialog.class), "OK");
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return gui.installer != saved && !gui.installer.getSaveDirty();
			}
		});
		assertEquals(b, gui.installer.getProjectFile());
		// This runs as a poll because the revert may still be settling: each attempt marks the
		// project dirty again and reopens the menu until Revert is enabled.
		waitUntil(new Callable<Boolean>() { // a project just read (here reverted), once edited, can be reverted
			public Boolean call() throws Exception {
				gui.installer.setSaveDirty(true);
				SwingUtilities.invokeAndWait(showFileMenu);
				return DesignerGUI.getRevertItem(gui).isEnabled();
			}
		});
		// Cleared so that the recent-file click below opens a without an unsaved-changes question.
		gui.installer.setSaveDirty(false);

		final Installer beforeRecent = gui.installer;
		// The recent-files entry is found by the display name ProjectFile gives to a's absolute
		// path.
		click(menu(ProjectFile.getDisplayName(a.getAbsoluteFile())));
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return gui.installer != beforeRecent && gui.installer.getProjectFile().equals(a.getAbsoluteFile());
			}
		});
	}

	@Test
	public void saveRunsInTheBackgroundThenThePendingCommand() throws Exception {
		File p = projectFile("pending");
		open(p);
		// Marking the project dirty makes New Project ask whether to save first.
		gui.installer.setSaveDirty(true);
		long before = p.lastModified();
		// Waits over a second so the saved file's modification time can differ even on file
		// systems that store whole seconds.
		Thread.sleep(1100);
		click(menu("New Project..."));
		// Save runs first and the wizard appears only afterwards, so by the time the wizard shows,
		// the project is clean and the file on disk is newer.
		press(waitWindow(AlertDialog.class), "Save");
		final NewProjectWizard wizard = waitWindow(NewProjectWizard.class);
		assertFalse(gui.installer.getSaveDirty());
		assertTrue(p.lastModified() > before);
		// Cancel closes the wizard without creating a project.
		press(wizard, "Cancel");
	}

	@Test
	public void aFileThatIsNotAProjectIsRefused() throws Exception {
		open(projectFile("good"));
		Installer before = gui.installer;
		File bad = new File(dir, "bad.iap_xml");
		Files.write(bad.toPath(), "not a project".getBytes());
		click(menu("Open Project..."));
		choose(bad);
		// A file that is not a project is refused with an error alert instead of being loaded.
		AlertDialog alert = waitWindow(AlertDialog.class);
		assertEquals("Error Loading Project File", alert.getTitle());
		press(alert, "OK");
		// After the failed load, both the window and LifeCycleManager still hold the same previous
		// Installer object.
		assertTrue(before == gui.installer);
		assertTrue(before == com.zerog.ia.installer.LifeCycleManager.getInstance().getInstaller());
	}

	@Test
	public void openingAProjectManifestImportsItAsAProject() throws Exception {
		open(projectFile("beforeImport"));
		File broken = new File(dir, "broken.imf_xml");
		Files.write(broken.toPath(), "<manifest><projectInfo>".getBytes("UTF-8"));
		click(menu("Open Project..."));
		choose(broken);
		// A manifest that cannot be read is reported with an alert, and the project that was open
		// stays in place.
		press(waitWindow(AlertDialog.class), "OK"); // an unreadable manifest is reported, not imported
		File manifest = new File(dir, "acme.imf_xml");
		// The manifest has one install type "Full" holding feature "core", one shortcut and two
		// installer languages; the asserts at the end find each of these in the imported project.
		Files.write(manifest.toPath(), ("<manifest><projectInfo><projectName>Acme Setup</projectName></projectInfo>"
				+ "<product><productName>Acme</productName><installTypes><installType><displayName>Full</displayName><feature>core</feature></installType></installTypes></product>"
				+ "<features><feature><name>core</name><displayName>Core</displayName></feature></features>"
				+ "<shortCut><target>bin/acme</target><name>Acme</name></shortCut>"
				+ "<installerLanguages><language>en</language><language>de</language></installerLanguages></manifest>").getBytes("UTF-8"));
		final File imported = new File(dir, "acme.iap_xml");
		click(menu("Open Project..."));
		choose(manifest);
		final ProgressDialog progress = waitWindow(ProgressDialog.class);
		// the import saves the project, then offers Close
		waitUntil(() -> find(progress, AbstractButton.class, "Close") != null && imported.exists() && new String(Files.readAllBytes(imported.toPath()), "UTF-8").trim().endsWith("</InstallScript>"));
		press(progress, "Close");
		waitUntil(() -> imported.equals(gui.installer.getProjectFile()));
		Installer read = ProjectController.loadProject(imported);
		assertEquals("Acme", read.getInstallerInfoData().getProductName());
		assertEquals("Core", ((com.zerog.ia.installer.InstallBundle) read.getInstallSet("Full").getFeatures().elementAt(0)).getBundleName());
		assertTrue(read.getChildrenOfType(com.zerog.ia.installer.actions.CreateShortcut.class).hasMoreElements());
		// The manifest's two languages become the two locales built by the first configuration.
		assertEquals(2, ((BuildConfiguration) read.getBuildConfigurations().get(0)).getRelatedProjectSettings().getLocalesToBuild().size());
	}

	@Test
	public void searchFindsAndReplacesAVariableAcrossTheProject() throws Exception {
		open(projectFile("search"));
		// The old variable is placed three times: in a pre-install action's text, in an install
		// label, and in the install file's destination name, which gives the count of 3 checked
		// below.
		com.zerog.ia.installer.actions.PrintToConsole print = new com.zerog.ia.installer.actions.PrintToConsole();
		print.setTheString("Hello $OLD_NAME$");
		gui.installer.getPreInstallActions().addElement(print);
		gui.installer.getInstallLabels().addElement("Label $OLD_NAME$");
		InstallFile file = (InstallFile) gui.installer.getChildrenOfType(InstallFile.class).nextElement();
		file.setDestinationName("$OLD_NAME$-$USER_INSTALL_DIR$.txt");
		click(menu("Search..."));
		final com.zerog.ia.designer.customizers.SearchResultsWindow window = waitWindow(com.zerog.ia.designer.customizers.SearchResultsWindow.class);
		// The search and replace fields are taken by position, index 0 and index 1 of the window's
		// first content component.
		final Container fields = (Container) window.getContentPane().getComponent(0);
		final javax.swing.JTree tree = find(window, javax.swing.JTree.class, null);
		SwingUtilities.invokeAndWait(() -> {
			((JTextField) fields.getComponent(0)).setText("OLD_NAME");
			((JTextField) fields.getComponent(0)).postActionEvent();
		});
		// postActionEvent acts as Enter in the search field; the tree root's text ends with the
		// match count, here "=(3)".
		assertTrue(tree.getModel().getRoot().toString(), tree.getModel().getRoot().toString().endsWith("=(3)"));
		SwingUtilities.invokeAndWait(() -> ((JTextField) fields.getComponent(1)).setText("NEW_NAME"));
		press(window, "Replace");
		// After Replace, the same search finds no matches, so the root text ends with "=(0)".
		waitUntil(() -> tree.getModel().getRoot().toString().endsWith("=(0)"));
		assertEquals("Hello $NEW_NAME$", print.getTheString());
		assertEquals("Label $NEW_NAME$", gui.installer.getInstallLabels().lastElement());
		assertTrue(gui.installer.getSaveDirty());
		// a stored text of an action: the file's destination name, saved with the new name
		click(menu("Save"));
		waitUntil(() -> !gui.installer.getSaveDirty());
		assertTrue(new String(Files.readAllBytes(gui.installer.getProjectFile().toPath()), "UTF-8").contains("$NEW_NAME$-$USER_INSTALL_DIR$.txt"));
		// Disposed here so that later waits over all windows do not find the search window.
		SwingUtilities.invokeAndWait(() -> window.dispose());
	}

	/** A built merge module: its install script with the number of pre-install actions. */
	private static void mergeModule(File zip, int actions) throws Exception {
		// Builds an archive whose install script holds the given number of pre-install actions, so
		// the count read back shows which version of the module was loaded.
		Installer module = new Installer();
		for (int i = 0; i < actions; i++) {
			module.getPreInstallActions().addElement(new com.zerog.ia.installer.actions.PrintToConsole());
		}
		java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(new FileOutputStream(zip));
		out.putNextEntry(new java.util.zip.ZipEntry("InstallScript.iap_xml"));
		ScriptWriter.writeInstallPiece(module, out);
		// The advertise.properties entry is written with no content; close() ends it and completes
		// the archive.
		out.putNextEntry(new java.util.zip.ZipEntry("advertise.properties"));
		out.close();
	}

	@Test
	public void mergeModuleIsLinkedAndRefreshedWhenTheProjectOpens() throws Exception {
		File p = projectFile("merging");
		open(p);
		File zip = new File(p.getParentFile(), "module.iam.zip");
		mergeModule(zip, 1);
		click(find(gui.getContentPane(), ZGTaskButton.class, "Project"));
		click(find(gui.getContentPane(), javax.swing.JButton.class, "Add Merge Module..."));
		choose(zip);
		waitUntil(() -> gui.installer.getSuiteObjects().size() == 1);
		com.zerog.ia.installer.DynamicMergeModule module = (com.zerog.ia.installer.DynamicMergeModule) gui.installer.getSuiteObjects().elementAt(0);
		// One visual child matches the single action the archive held when it was linked.
		assertEquals(1, module.getPreInstallMergeModule().getNumberVisualChildren());
		click(menu("Save"));
		waitUntil(() -> !gui.installer.getSaveDirty());

		// the module changed: opening the project refreshes it
		Thread.sleep(1100);
		mergeModule(zip, 3);
		final Installer before = gui.installer;
		click(menu("Open Project..."));
		choose(p);
		waitUntil(() -> gui.installer != before);
		module = (com.zerog.ia.installer.DynamicMergeModule) gui.installer.getSuiteObjects().elementAt(0);
		// Three children show the module was read again from the rewritten archive, not taken from
		// the copy stored in the saved project.
		assertEquals(3, module.getPreInstallMergeModule().getNumberVisualChildren());
	}

	@Test
	public void buildTaskBuildsTheInstallers() throws Exception {
		File p = projectFile("built");
		open(p);
		click(find(gui.getContentPane(), ZGTaskButton.class, "Build"));
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return gui.getCurrentCustomizer() instanceof TBuild;
			}
		});
		final TBuild build = (TBuild) gui.getCurrentCustomizer();
		click(find(build, JCheckBox.class, "GenericUnix")); // two installers: they share the installer data
		click(find(build, javax.swing.JButton.class, "Build"));
		final JTextArea log = find(build, JTextArea.class, null);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// The log reports "Build finished" whether or not the build worked, so success is
				// checked separately by the next assert.
				return log.getText().indexOf("Build finished") >= 0;
			}
		});
		assertTrue(log.getText(), log.getText().indexOf("all installers were built") >= 0);
		// Output path: the out folder set by projectFile, then the configuration name Test, then
		// the web installer's Java folder.
		assertTrue(new File(p.getParentFile(), "out/Test/Web_Installers/InstData/Java/install.jar").exists());
		// a file added after a build is in the next build (into another folder)
		Files.write(new File(p.getParentFile(), "files/b.txt").toPath(), "B".getBytes());
		InstallFile b = new InstallFile();
		b.setSourcePath("$IA_PROJECT_DIR$/files");
		b.setSourceName("b.txt");
		gui.installer.addVisualChild(b);
		// The output field is found by its current text, the out path, and pointed at out2 so the
		// second build's jar cannot be mistaken for the first.
		find(build, JTextField.class, new File(p.getParentFile(), "out").getPath()).setText(new File(p.getParentFile(), "out2").getPath());
		click(find(build, javax.swing.JButton.class, "Build"));
		final File second = new File(p.getParentFile(), "out2/Test/Web_Installers/InstData/Java/install.jar");
		// second.exists() is what marks the second build, because the log already holds "Build
		// finished" from the first.
		waitUntil(() -> second.exists() && log.getText().indexOf("Build finished") >= 0);
		java.util.zip.ZipFile jar = new java.util.zip.ZipFile(second);
		// A file added after the first build shows up in the jar under its project-directory path.
		assertTrue(jar.getEntry("IA_PROJECT_DIR/files/b.txt") != null);
		jar.close();
	}

	@Test
	public void accessPathsResolveKeyedSourcePaths() throws Exception {
		ZGDesignTimePathManager paths = (ZGDesignTimePathManager) ZGPathManager.getInstance();
		new File(dir, ".iadesigner/" + com.zerog.ia.designer.util.DesignerUtil.getVersionDirName() + "/preferences").mkdirs();
		// $SRC$ maps to dir, so $SRC$/a.txt resolves to dir/a.txt; slashes are converted so the
		// comparison holds on any platform. An entry with a null path is accepted as well.
		paths.setAccessPaths(new String[][]{{"SRC", dir.getPath()}, {"UNSET", null}});
		assertEquals(dir.getPath() + File.separator + "a.txt", paths.getSubstitutedFilePath("$SRC$/a.txt").replace('/', File.separatorChar));
		assertEquals("SRC", paths.getAccessPaths()[0][0]);
		// the dialogs for a missing path are behind the licence's path-manager feature, which is off
		assertFalse(paths.redirectAccessPath("$MISSING$", "/nowhere", gui));
	}

	@Test
	public void preferencesAboutAndLicenceItems() throws Exception {
		click(menu("Preferences..."));
		PreferencesDialog prefs = waitWindow(PreferencesDialog.class);
		// The first text field in the dialog is taken to be the update URL field.
		final JTextField url = find(prefs, JTextField.class, null);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				url.setText("http://localhost:1/version");
			}
		});
		click(find(prefs, JCheckBox.class, "Check for updates at start"));
		press(prefs, "OK");
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// The setting is stored in the Preferences singleton only after OK, so the test
				// polls for it.
				return "http://localhost:1/version".equals(Preferences.getInstance().getString("designer.update.url", null));
			}
		});
		assertTrue(Preferences.getInstance().getBoolean("designer.update.check.on.startup", false));

		click(menu("About Installer Author"));
		SplashDialog about = waitWindow(SplashDialog.class);
		press(about, "Close");

		// The shop item is only checked for presence and never clicked.
		assertTrue(menu("Visit the Online Shop") != null);
		click(menu("Register or Configure a Licence..."));
		LicenseWizard licence = waitWindow(LicenseWizard.class);
		// Activate with no key entered still shows a label with the result, and the designer stays
		// unlicensed.
		press(licence, "Activate");
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return find(licence, javax.swing.JLabel.class, null) != null && licence.isShowing();
			}
		});
		press(licence, "Close");
		assertFalse(LicenseStatus.isLicensed());
	}

	@Test
	public void helpOpensTheManualInABrowserOrTellsWhy() throws Exception {
		click(menu("Help Manual"));
		// Where the platform can browse, the manual opens in a browser and no alert follows, so
		// the test ends here.
		if (java.awt.Desktop.isDesktopSupported() && java.awt.Desktop.getDesktop().isSupported(java.awt.Desktop.Action.BROWSE)) {
			return;
		}
		AlertDialog alert = waitWindow(AlertDialog.class);
		JTextArea explanation = find(alert, JTextArea.class, null);
		assertTrue(explanation.getText().indexOf("manual" + File.separator + "roottopic.htm") >= 0);
		// Preferred height equal to actual height shows the dialog was packed to its text.
		assertEquals(explanation.getPreferredSize().height, explanation.getHeight()); // opened with show(): packed, all its lines shown
		press(alert, "OK");
	}

	@Test
	public void exitAsksAboutUnsavedChanges() throws Exception {
		open(projectFile("exit"));
		gui.installer.setSaveDirty(true);
		click(menu("Exit"));
		AlertDialog question = waitWindow(AlertDialog.class);
		// The question is modal, and Cancel leaves both the window and the unsaved changes as they
		// were.
		assertTrue(question.isModal());
		press(question, "Cancel");
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return !question.isShowing();
			}
		});
		assertTrue(gui.isShowing());
		assertTrue(gui.installer.getSaveDirty());
		// Cleared so that the next test starts with no pending changes.
		gui.installer.setSaveDirty(false);
	}

	@Test
	public void startWizardLeavesTheDesignerAndComesBack() throws Exception {
		open(projectFile("wizard"));
		final Installer project = gui.installer;
		final DesignerGUI old = gui;
		click(menu("Start Wizard"));
		// The wizard is its own frame, and the designer's window is hidden while it is shown.
		final JFrame wizard = waitUntilFrame("Start Wizard");
		assertFalse(old.isShowing());

		// Make Executable: the main classes of the project's files (here a jar), the one chosen, its launcher and shortcut
		File jar = new File(org.junit.runner.JUnitCore.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		InstallFile file = new InstallFile();
		file.setSourcePath(jar.getParent());
		file.setSourceName(jar.getName());
		project.getOSHost().getGhostDirectory(MagicFolder.get(MagicFolder.INSTALL_DIR)).addVisualChild(file);
		press(wizard, "Make Executable...");
		press(waitWindow(ChoiceDialog.class), IAResourceBundle("Designer.Customizer.RulesContainer.ok"));
		// The wizard sets both a launcher with a main class and a shortcut; the launcher goes into
		// the install folder.
		waitUntil(() -> project.getWizardME() != null && project.getWizardME().getMainClass() != null);
		assertTrue(project.getWizardSC().getVisualParent() instanceof GhostDirectory);
		assertTrue(project.getWizardME().getVisualParent() == project.getOSHost().getGhostDirectory(project.getInstallDir())); // the launcher installs
		press(wizard, "Advanced Designer");
		// Advanced Designer shows a new DesignerGUI window; the static gui is switched to it so
		// that later tests use that window.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				for (Window w : Window.getWindows()) {
					if (w instanceof DesignerGUI && w != old && w.isShowing()) {
						gui = (DesignerGUI) w;
					}
				}
				return gui != old;
			}
		});
		assertTrue(gui.installer == project);
	}

	/**
	 * Like waitWindow, but it matches a showing JFrame by title and returns the last such frame in
	 * window order.
	 */
	private static JFrame waitUntilFrame(final String title) throws Exception {
		final JFrame[] found = new JFrame[1];
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				for (Window w : Window.getWindows()) {
					if (w instanceof JFrame && w.isShowing() && title.equals(((JFrame) w).getTitle())) {
						found[0] = (JFrame) w;
					}
				}
				return found[0] != null;
			}
		});
		return found[0];
	}

	@Test
	public void installTaskEditsTheTreeAndTheProjectKeepsTheChanges() throws Exception {
		open(projectFile("edits"));
		// A project made by the wizard has the default tree, which includes the install folder
		// that actions are added to below.
		click(menu("New Project..."));
		final NewProjectWizard wizard = waitWindow(NewProjectWizard.class);
		SwingUtilities.invokeAndWait(() -> {
			wizard.nameField.setText("Edited");
			wizard.folderField.setText(dir.getPath());
		});
		click(wizard.createButton);
		final File saved = new File(dir, "Edited.iap_xml");
		waitUntil(() -> saved.exists() && saved.equals(gui.installer.getProjectFile()) && !gui.installer.getSaveDirty());

		click(find(gui.getContentPane(), ZGTaskButton.class, IAResourceBundle("Designer.Customizer.DesignerGUI.files")));
		waitUntil(() -> gui.getCurrentCustomizer() instanceof TActions && gui.getCurrentCustomizer().isShowing());
		final TActions panel = (TActions) gui.getCurrentCustomizer();
		assertTrue(panel.getTree().isShowing() && panel.getTree().getModel().getRoot() == gui.installer);
		final GhostDirectory installDir = gui.installer.getOSHost().getGhostDirectory(MagicFolder.get(MagicFolder.INSTALL_DIR));
		// The install folder is selected so that actions added from the palette go into it.
		SwingUtilities.invokeAndWait(() -> panel.getTree().setSelectedObject(installDir));
		// the designer shows variables as written
		assertEquals("$USER_INSTALL_DIR$", installDir.getVisualName());

		// the palette offers what may be displayed: not the console action the licence withholds
		List<Object> offered = Arrays.asList(addFromPalette(panel, "DisplayMessage"));
		assertTrue(offered.contains("DisplayMessage") && !offered.contains("PrintToConsole"));
		final DisplayMessage message = (DisplayMessage) installDir.getVisualChildrenVector().elementAt(0);
		SwingUtilities.invokeAndWait(() -> {
			// The editor's fields are matched by component name; setting the text writes through
			// to the action at once, as the next assert shows.
			ScriptPropertyCustomizer editor = (ScriptPropertyCustomizer) panel.actionsContainer.getCustomizer();
			for (Object field : editor.getEditors()) {
				if ("Message".equals(((Component) field).getName())) {
					((JTextField) field).setText("Hello $GREETING_NAME$");
				}
			}
		});
		assertEquals("Hello $GREETING_NAME$", message.getMessage());

		// a second action, deleted again
		addFromPalette(panel, "JumpLabel");
		assertEquals(2, installDir.getNumberVisualChildren());
		// The clear item removes the second action, leaving only the DisplayMessage, which is
		// still there after the reload.
		click(InstallTreeCustomizer.getClearItem(panel));
		waitUntil(() -> installDir.getNumberVisualChildren() == 1);

		click(menu("Save"));
		waitUntil(() -> !gui.installer.getSaveDirty());
		open(saved);
		// The same panel is reused after the reopen, and its tree switches to the newly loaded
		// installer.
		assertTrue(panel.getTree().getModel().getRoot() == gui.installer);
		Vector children = gui.installer.getOSHost().getGhostDirectory(MagicFolder.get(MagicFolder.INSTALL_DIR)).getVisualChildrenVector();
		assertEquals(1, children.size());
		assertEquals("Hello $GREETING_NAME$", ((DisplayMessage) children.elementAt(0)).getMessage());
	}

	@Test
	public void preInstallTaskAddsAnActionOnItsRootAndTheProjectKeepsIt() throws Exception {
		File p = projectFile("preinstall");
		open(p);
		click(find(gui.getContentPane(), ZGTaskButton.class, IAResourceBundle("Designer.Customizer.DesignerGUI.preinstall")));
		waitUntil(() -> gui.getCurrentCustomizer() instanceof TPreActions && gui.getCurrentCustomizer().isShowing());
		final TPreActions panel = (TPreActions) gui.getCurrentCustomizer();
		// the empty list shows its root; a right-click on it opens the menu with Add Action
		SwingUtilities.invokeAndWait(() -> {
			// A right-button press on row 0, flagged as a popup trigger, opens the tree's menu on
			// the root of the empty list.
			java.awt.Rectangle r = panel.getTree().getRowBounds(0);
			panel.getTree().dispatchEvent(new java.awt.event.MouseEvent(panel.getTree(), java.awt.event.MouseEvent.MOUSE_PRESSED, 0, java.awt.event.InputEvent.BUTTON3_DOWN_MASK, r.x + 2, r.y + 2, 1, true, java.awt.event.MouseEvent.BUTTON3));
		});
		assertEquals("Pre-Install", ((InstallPiece) panel.getTree().getPathForRow(0).getLastPathComponent()).getVisualName());
		// With only the root present, Add Action is shown and Clear is disabled.
		assertTrue(InstallTreeCustomizer.getAddActionItem(panel).isShowing() && !InstallTreeCustomizer.getClearItem(panel).isEnabled());
		addFromPalette(panel, "DisplayMessage");
		click(menu("Save"));
		waitUntil(() -> !gui.installer.getSaveDirty());
		assertTrue(ProjectController.loadProject(p).getPreInstallActions().elementAt(0) instanceof DisplayMessage);
	}

	/** Adds the action named through the tree panel's Add Action command and its palette; the names the palette offered. */
	private static Object[] addFromPalette(InstallTreeCustomizer panel, String name) throws Exception {
		click(InstallTreeCustomizer.getAddActionItem(panel));
		// The palette is a JOptionPane in whatever showing window holds one; it may offer a combo
		// box or a list, and both cases are handled below.
		final JOptionPane[] pane = new JOptionPane[1];
		waitUntil(() -> {
			for (Window w : Window.getWindows()) {
				if (w.isShowing() && find(w, JOptionPane.class, null) != null) {
					pane[0] = find(w, JOptionPane.class, null);
				}
			}
			return pane[0] != null;
		});
		SwingUtilities.invokeAndWait(() -> {
			javax.swing.JComboBox box = find(pane[0], javax.swing.JComboBox.class, null);
			if (box != null) {
				box.setSelectedItem(name);
			} else {
				find(pane[0], javax.swing.JList.class, null).setSelectedValue(name, true);
			}
		});
		press(SwingUtilities.getWindowAncestor(pane[0]), "OK");
		waitUntil(() -> !pane[0].isShowing());
		// Read after the dialog closes, these are the names the palette offered.
		return pane[0].getSelectionValues();
	}

	@Test
	public void macFileSystemViewNamesNewFoldersAndHidesTheIconFile() throws Exception {
		MacFileSystemView view = new MacFileSystemView();
		File parent = new File(dir, "mac");
		parent.mkdirs();
		assertEquals("untitled folder", view.createNewFolder(parent).getName());
		// The second folder in the same parent gets the suffix " 1".
		assertEquals("untitled folder 1", view.createNewFolder(parent).getName());
		assertTrue(view.isHiddenFile(new File(parent, "Icon\r")));
		// Files listed with hiding on: the two new folders, without the hidden icon file.
		assertEquals(2, view.getFiles(parent, true).length);
	}

	@Test
	public void saveAsAddsTheExtensionToANameWithADot() throws Exception {
		File a = projectFile("e");
		open(a);
		// A name that already contains a dot still gets .iap_xml appended, so "e.v2" is saved as
		// e.v2.iap_xml.
		final File saved = new File(a.getParentFile(), "e.v2.iap_xml");
		click(menu("Save As..."));
		choose(new File(a.getParentFile(), "e.v2"));
		waitUntil(() -> saved.exists() && gui.installer.getProjectFile().equals(saved));
	}
}
