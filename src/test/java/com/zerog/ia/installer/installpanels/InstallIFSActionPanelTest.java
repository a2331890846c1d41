/*
 * Drives the install folder panel's browse route. The panel is set up with a default folder, the
 * browse button's action is fired directly, and the test polls the open windows until a folder
 * chooser appears. The chooser's selection is approved on the event thread. The test then polls
 * the path field until the chosen folder shows up and checks that okToContinue copies it into the
 * variable.
 */
package com.zerog.ia.installer.installpanels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zerog.ia.installer.iseries.InstallIFSAction;
import com.zerog.ia.installer.util.VariableFacade;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import unnamed.DirectoryChooserDialog;

/**
 * The IBM i install folder panel on its local-disk branch (run under Xvfb): browsing opens a
 * folder chooser on this machine's disk at the folder typed, the folder chosen goes into the field
 * and, on going on, into $OS400_INSTALL_DIR$.
 */
public class InstallIFSActionPanelTest {
	/**
	 * Each test gets fresh start and chosen folders, which are deleted afterwards.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void browsesTheLocalDiskAndSetsTheInstallFolder() throws Exception {
		File start = tmp.newFolder("start");
		final File chosen = tmp.newFolder("chosen");
		InstallIFSAction action = new InstallIFSAction();
		action.setDefaultPath(start.getPath());
		final InstallIFSActionPanel panel = (InstallIFSActionPanel) action.getPanel();
		assertTrue(panel.setupUI(panel));
		assertEquals(start.getPath(), panel.pathField.getText());

		// Firing actionPerformed with the browse button as its source takes the same route as a
		// click.
		panel.actionPerformed(new ActionEvent(panel.browseButton, ActionEvent.ACTION_PERFORMED, ""));
		final DirectoryChooserDialog dialog = waitForDialog();
		assertEquals(start.getPath(), dialog.getStartDirectory());
		// Selecting and approving must happen on the event thread; the panel's field is updated
		// afterwards, so the loop below waits for it.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				dialog.getChooser().setSelectedFile(chosen);
				dialog.getChooser().approveSelection();
			}
		});
		// Waits up to 100 rounds of 50 ms, about five seconds, for the field to show the chosen
		// path; if it never does, the assertion after the loop reports the mismatch.
		for (int i = 0; i < 100 && !chosen.getPath().equals(panel.pathField.getText()); i++) {
			Thread.sleep(50);
		}
		assertEquals(chosen.getPath(), panel.pathField.getText());
		assertTrue(panel.okToContinue());
		assertEquals(chosen.getPath(), VariableFacade.getInstance().getVariable("$OS400_INSTALL_DIR$"));
	}

	/**
	 * Polls every 50 ms for at most 200 rounds, about ten seconds, and returns the first showing
	 * DirectoryChooserDialog among all windows; fails with an AssertionError if none appears.
	 */
	private static DirectoryChooserDialog waitForDialog() throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			Window[] windows = Window.getWindows();
			for (int w = 0; w < windows.length; w++) {
				if (windows[w] instanceof DirectoryChooserDialog && windows[w].isShowing()) {
					return (DirectoryChooserDialog) windows[w];
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no folder chooser shown");
	}
}
