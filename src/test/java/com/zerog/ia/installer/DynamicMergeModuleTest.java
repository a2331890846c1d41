package com.zerog.ia.installer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zerog.ia.installer.actions.BuildTimeMergeModule;
import com.zerog.ia.installer.actions.PrintToConsole;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;

import unnamed.ScriptWriter;

/** Merge modules in the designer: link a merge-module project, then refresh it after it changed. */
public class DynamicMergeModuleTest {
	private static void save(Installer project, File file, int actions) throws Exception {
		project.getPreInstallActions().removeAllElements();
		for (int i = 0; i < actions; i++) {
			PrintToConsole print = new PrintToConsole();
			print.setTheString("step " + i);
			project.getPreInstallActions().addElement(print);
		}
		OutputStream out = new FileOutputStream(file);
		try {
			ScriptWriter.writeInstallPiece(project, out);
		} finally {
			out.close();
		}
	}

	@Test
	public void linkAndRefresh() throws Exception {
		File file = File.createTempFile("merge", ".iap_xml");
		Installer merge = new Installer();
		save(merge, file, 1);

		Installer parent = new Installer();
		parent.getOSHost();
		DynamicMergeModule module = new DynamicMergeModule();
		module.setProjectLocation(file.getPath());
		module.setName(file.getName());
		module.setInstaller(parent);
		parent.addProject(module);
		module.ensurePreInstallMergeModule();
		BuildTimeMergeModule linked = module.getPreInstallMergeModule();
		assertTrue(parent.getPreInstallActions().contains(linked));
		assertEquals(1, linked.getNumberVisualChildren());
		assertTrue(((InstallPiece) linked.getVisualChildrenVector().elementAt(0)).isReadOnly());

		save(merge, file, 3);
		DynamicMergeModule.refreshModulesInSuite(parent);
		assertEquals(3, module.getPreInstallMergeModule().getNumberVisualChildren());
	}
}
