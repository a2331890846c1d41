/*
 * Checks the recorded installer.properties. Each variable is written under its step title as a
 * comment, and backslashes in values are escaped. A name added with $ delimiters is written
 * without them, and an excluded variable is written with an empty value.
 */
package com.zerog.ia.installer.util;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/**
 * Recorded variables are written to installer.properties under the title of their step.
 */
public class ReplayVariableManagerTest {
	@Test
	public void writesRecordedVariablesToInstallerProperties() throws Exception {
		File dir = Files.createTempDirectory("replay").toFile();
		ReplayVariableManager replay = ReplayVariableManager.getInstance();
		VariableManager.getInstance().setVariable("RV_DIR", "C:\\Program Files\\App");
		VariableManager.getInstance().setVariable("RV_PASSWORD", "secret");
		replay.addVariable("$RV_DIR$", "Choose Folder");
		replay.addVariable("RV_PASSWORD", "Choose Folder");
		replay.addExcludedVariable("RV_PASSWORD");
		// setOutputFile is given a directory; the file is written into it under the name
		// installer.properties.
		replay.setOutputFile(dir.getPath());
		replay.writeOutputFile();
		String text = new String(Files.readAllBytes(new File(dir, "installer.properties").toPath()), "UTF-8");
		// The line of dashes under the title has as many characters as the title, 13 for Choose
		// Folder.
		assertTrue(text, text.contains("#Choose Folder\n#-------------\nRV_DIR=C:\\\\Program Files\\\\App\nRV_PASSWORD=\n"));
		assertFalse(text.contains("secret"));
	}
}
