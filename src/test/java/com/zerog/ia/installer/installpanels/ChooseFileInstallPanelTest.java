/*
 * Builds a ChooseFile action with a selection variable, a parent-folder variable and a default
 * path. On the event thread it reads the field's initial text, tries a blank path and then a real
 * one, and checks how the file name and folder are split into the two variables.
 */
package com.zerog.ia.installer.installpanels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zerog.ia.installer.AAMgrTest;
import com.zerog.ia.installer.actions.ChooseFile;
import com.zerog.ia.installer.util.VariableManager;

import java.io.File;
import java.util.concurrent.Callable;

import org.junit.Test;

/**
 * Choosing a file: the file name and its folder go into the action's variables; an empty path is
 * refused.
 */
public class ChooseFileInstallPanelTest {
	@Test
	public void nextStoresFileAndFolderAndRefusesAnEmptyPath() throws Exception {
		ChooseFile action = new ChooseFile();
		// Variables are set with $ delimiters and read back at 667 and 668 by their bare names.
		action.setSelection("$PICKED_FILE$");
		action.setParentFolder("$PICKED_FOLDER$");
		action.setDefaultPath("/tmp/default.txt");
		final ChooseFileInstallPanel panel = (ChooseFileInstallPanel) action.getPanel();
		// Built from File.separator so the expected split holds on any platform.
		final String path = File.separator + "opt" + File.separator + "app" + File.separator + "conf.xml";
		Object[] results = (Object[]) AAMgrTest.onEventThread(new Callable() {
			public Object call() {
				panel.setupUI(panel);
				String shown = panel.pathField.getText();
				// Two spaces count as an empty path, so okToContinue must refuse them.
				panel.pathField.setText("  ");
				boolean emptyAccepted = panel.okToContinue();
				panel.pathField.setText(path);
				return new Object[]{shown, emptyAccepted, panel.okToContinue()};
			}
		});
		assertEquals("/tmp/default.txt", results[0]);
		assertFalse((Boolean) results[1]);
		assertTrue((Boolean) results[2]);
		assertEquals("conf.xml", VariableManager.getInstance().getVariable("PICKED_FILE"));
		// For /opt/app/conf.xml, PICKED_FILE gets conf.xml and PICKED_FOLDER gets /opt/app/ with
		// its trailing separator kept.
		assertEquals(File.separator + "opt" + File.separator + "app" + File.separator, VariableManager.getInstance().getVariable("PICKED_FOLDER"));
	}
}
