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

import unnamed.GlobalSettings;
import unnamed.ProjectFiles;
import unnamed.ScriptWriter;

/**
 * The project automation facade: a project loaded and saved again keeps its build
 * configurations; the version and build info; the launcher settings file of the command line.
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
		project.setLastModified(0L);

		ProjAutoRuntimeFacade.loadAndSaveInstaller(project);
		assertTrue(project.lastModified() > 0L);
		Installer saved = ProjectFiles.loadProject(project);
		assertEquals("Release", ((BuildConfiguration) saved.getBuildConfigurations().get(0)).getName());
		assertTrue(new String(Files.readAllBytes(project.toPath()), "UTF-8").contains("Release"));
	}

	@Test
	public void answersVersionBuildInfoAndTheCommandLineLaunchSettings() {
		assertTrue(ProjAutoRuntimeFacade.getIAVersion().matches("\\d+\\.\\d+\\.\\d+\\.0"));
		assertTrue(ProjAutoRuntimeFacade.getIABuildInfo().length() > 0);
		boolean mode = GlobalSettings.commandLineMode;
		GlobalSettings.commandLineMode = true;
		assertEquals("build.command.lax", ProjAutoRuntimeFacade.getLaxPropertiesFile());
		GlobalSettings.commandLineMode = mode;
	}
}
