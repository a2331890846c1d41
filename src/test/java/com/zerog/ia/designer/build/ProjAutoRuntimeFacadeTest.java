/*
 * Writes an installer holding one build configuration to a temporary project file and runs it
 * through the facade's load-and-save. It then reloads the file and checks the configuration's
 * name, both through the project loader and in the raw file text.
 */
package com.zerog.ia.designer.build;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zerog.ia.installer.Installer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import unnamed.ProjectFiles;
import unnamed.ScriptWriter;

/**
 * The project automation facade: a project loaded and saved again keeps its build
 * configurations.
 */
public class ProjAutoRuntimeFacadeTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void loadsAndSavesAProjectKeepingItsBuildConfigurations() throws Exception {
		Installer installer = new Installer();
		installer.getBuildConfigurations().add(BuildConfiguration.generateNewBuildConfiguration("Release"));
		File project = tmp.newFile("p.iap_xml");
		FileOutputStream out = new FileOutputStream(project);
		ScriptWriter.writeInstallPiece(installer, out);
		out.close();
		// Zeroing the modification time lets the next assertion prove that the facade rewrote the
		// file.
		project.setLastModified(0L);

		ProjAutoRuntimeFacade.loadAndSaveInstaller(project);
		assertTrue(project.lastModified() > 0L);
		Installer saved = ProjectFiles.loadProject(project);
		assertEquals("Release", ((BuildConfiguration) saved.getBuildConfigurations().get(0)).getName());
		// Reading the file as UTF-8 text checks that the name is in the saved bytes, not only
		// recovered by the loader.
		assertTrue(new String(Files.readAllBytes(project.toPath()), "UTF-8").contains("Release"));
	}}
