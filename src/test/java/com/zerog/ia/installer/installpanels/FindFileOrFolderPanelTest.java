/*
 * Checks FindFileOrFolderPanel while its action runs in a background install, and holds the call
 * and waitFor helpers that the other panel tests use. The temp tree holds a.txt, sub/b.txt and
 * c.log, so the *.txt pattern is expected to list exactly two paths. Each panel read or click goes
 * to the event thread through call. USER_INSTALL_DIR lives in the shared VariableManager
 * singleton, so the value seen at construction is put back after the test.
 */
package com.zerog.ia.installer.installpanels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zerog.ia.installer.AAMgr;
import com.zerog.ia.installer.AAMgrTest;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.FindFileOrFolder;
import com.zerog.ia.installer.util.VariableManager;

import java.awt.Component;
import java.io.File;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;

import unnamed.ActionButton;

/**
 * Find a file: the search runs in the background and lists what it finds; the path picked goes
 * into the result variable; "I'll choose" shows the chooser (at the default path) and "Repeat
 * search" searches again.
 */
public class FindFileOrFolderPanelTest {
	/**
	 * Runs the task on the event thread and returns its result.
	 */
	static Object call(Callable task) throws Exception {
		return AAMgrTest.onEventThread(task);
	}

	/**
	 * Polls at most 500 times, 10 ms apart (about 5 s). Only Boolean.TRUE ends the wait; false,
	 * null or any other value keeps polling, and running out throws AssertionError.
	 */
	static void waitFor(final Callable condition) throws Exception {
		for (int i = 0; i < 500; i++) {
			if (Boolean.TRUE.equals(call(condition))) {
				return;
			}
			Thread.sleep(10);
		}
		throw new AssertionError("timed out");
	}

	/**
	 * Read when JUnit builds the instance, before the test overwrites it at 808.
	 */
	private final Object installDir = VariableManager.getInstance().getVariable("USER_INSTALL_DIR");

	@After
	public void restoreInstallDir() {
		// A variable that was absent is removed rather than set to null.
		if (installDir == null) {
			VariableManager.getInstance().removeVariable("USER_INSTALL_DIR");
		} else {
			VariableManager.getInstance().setVariable("USER_INSTALL_DIR", installDir);
		}
	}

	@Test
	public void searchListsResultsAndStoresThePathPicked() throws Exception {
		File root = File.createTempFile("find", "");
		root.delete();
		new File(root, "sub").mkdirs();
		new File(root, "a.txt").createNewFile();
		new File(root, "sub" + File.separator + "b.txt").createNewFile();
		new File(root, "c.log").createNewFile();
		VariableManager.getInstance().setVariable("USER_INSTALL_DIR", root.getPath());
		FindFileOrFolder action = new FindFileOrFolder();
		action.setFilenamePattern("*.txt");
		action.setResultVariable("$FOUND_TXT$");
		action.setInstaller(new Installer());
		final FindFileOrFolderPanel panel = (FindFileOrFolderPanel) action.getPanel();
		Thread install = AAMgrTest.installInBackground(action);
		Callable twoFound = new Callable() {
			public Object call() {
				// Waits for both the two found files and both buttons, so the indexes at 828 and
				// 829 exist.
				return panel.foundList.getItemCount() == 2 && panel.buttons.size() == 2;
			}
		};
		waitFor(twoFound);
		final String picked = new File(root, "a.txt").getPath();
		call(new Callable() {
			public Object call() {
				panel.foundList.selectItem(picked);
				return null;
			}
		});
		final ActionButton illChoose = (ActionButton) panel.buttons.get(0);
		final ActionButton repeat = (ActionButton) panel.buttons.get(1);
		call(new Callable() {
			public Object call() {
				illChoose.doClick();
				return null;
			}
		});
		assertTrue((Boolean) call(new Callable() {
			public Object call() {
				// The chooser is the last card; its path field is expected to end with the search
				// pattern.
				Component chooser = panel.cardContainer.getComponent(panel.cardContainer.getComponentCount() - 1);
				return chooser instanceof ChooseFileInstallPanel && chooser.isVisible() && ((ChooseFileInstallPanel) chooser).pathField.getText().endsWith("*.txt");
			}
		}));
		call(new Callable() {
			public Object call() {
				// showResults(null, null) runs before Repeat search, and the wait at 849 then
				// needs the two results again.
				panel.showResults(null, null);
				repeat.doClick();
				return null;
			}
		});
		waitFor(twoFound);
		call(new Callable() {
			public Object call() {
				panel.foundList.selectItem(picked);
				AAMgr.getNavigationControls().getNextButton().doClick();
				return null;
			}
		});
		install.join(5000);
		// The variable was set as $FOUND_TXT$ and is read back by its bare name once Next has
		// ended the install.
		assertEquals(picked, VariableManager.getInstance().getVariable("FOUND_TXT"));
		AAMgr.getInstance().close();
	}
}
