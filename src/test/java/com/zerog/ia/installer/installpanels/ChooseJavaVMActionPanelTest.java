/*
 * Makes a fake java executable (a shell script) under a temporary folder, runs ChooseJavaVMAction
 * in the background, and waits until its panel's own search has settled. It then searches that
 * folder, picks the fake VM and clicks Next. Panel reads and clicks go to the event thread through
 * the FindFileOrFolderPanelTest helpers. At the end the installer's selected VM and
 * $JAVA_EXECUTABLE$ must both be the picked path.
 */
package com.zerog.ia.installer.installpanels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.zerog.ia.installer.AAMgr;
import com.zerog.ia.installer.AAMgrTest;
import com.zerog.ia.installer.IAStatusLog;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.ChooseJavaVMAction;
import com.zerog.ia.installer.util.VariableFacade;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;

import org.junit.Test;

/**
 * Choose a Java VM: the search lists the VMs found (also in a folder named), and the VM chosen
 * goes to the installer.
 */
public class ChooseJavaVMActionPanelTest {
	@Test
	public void vmsFoundAreListedAndTheChosenOneApplied() throws Exception {
		// The temp file is deleted only to get a unique unused name; mkdirs at 705 then creates
		// the folder tree under it.
		File folder = File.createTempFile("vms", "");
		folder.delete();
		File java = new File(folder, "jdk" + File.separator + "bin" + File.separator + "java");
		java.getParentFile().mkdirs();
		FileWriter writer = new FileWriter(java);
		writer.write("#!/bin/sh\n");
		writer.close();
		// The search is expected to list this file, so it gets the execute bit.
		java.setExecutable(true);
		Installer installer = new Installer();
		// The status log gets the same Installer as the action.
		IAStatusLog.setInstaller(installer);
		ChooseJavaVMAction action = new ChooseJavaVMAction();
		action.setInstaller(installer);
		final ChooseJavaVMActionPanel panel = (ChooseJavaVMActionPanel) action.getPanel();
		Thread install = AAMgrTest.installInBackground(action);
		FindFileOrFolderPanelTest.waitFor(new Callable() {
			public Object call() {
				if (AAMgr.getInstance().getCurrentPanel() != panel) {
					return false;
				}
				// the panel's own search is over once it has chosen "select a VM" and let Next go
				List components = new ArrayList();
				panel.registerComponents(components);
				return ((AbstractButton) components.get(3)).isSelected() && AAMgr.getNavigationControls().getNextButton().isEnabled();
			}
		});
		// Called from the test thread after the panel's first search, so the wait below only
		// passes once this folder's VM is in the list.
		ChooseJavaVMActionPanel.runSearch(panel, folder.getPath());
		final String found = java.getPath();
		FindFileOrFolderPanelTest.waitFor(new Callable() {
			public Object call() {
				return Arrays.asList(ChooseJavaVMActionPanel.getVmList(panel).getItems()).contains(found);
			}
		});
		FindFileOrFolderPanelTest.call(new Callable() {
			public Object call() {
				ChooseJavaVMActionPanel.getVmList(panel).selectItem(found);
				AAMgr.getNavigationControls().getNextButton().doClick();
				return null;
			}
		});
		install.join(5000);
		assertFalse(install.isAlive());
		assertEquals(found, installer.getVMSelectedByInstallerOrUser());
		assertEquals(found, VariableFacade.getInstance().substitute("$JAVA_EXECUTABLE$"));
		AAMgr.getInstance().close();
	}
}
