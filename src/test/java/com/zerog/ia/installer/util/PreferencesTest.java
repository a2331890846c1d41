/*
 * Checks that designer preferences carry over from the previous version's folder under the given
 * home. It also checks that some keys are left behind. Finally, it checks that the project list
 * and new settings are saved in the new version's folder.
 */
package com.zerog.ia.installer.util;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PreferencesTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void carriesOverPreviousVersionAndSaves() throws Exception {
		File home = tmp.getRoot();
		File project = tmp.newFile("old.iap_xml");
		// Preferences live under <home>/<version>/preferences; this writes version 3's file, the
		// one read when version 4 starts.
		File oldPrefs = new File(home, "3/preferences/com.zerog.ia.Designer.properties");
		oldPrefs.getParentFile().mkdirs();
		Properties old = new Properties();
		old.setProperty("designer.width", "800");
		old.setProperty("designer.license.serial", "secret");
		old.setProperty("Project0", project.getAbsolutePath());
		old.store(new FileOutputStream(oldPrefs), null);

		Preferences prefs = Preferences.getInstance(home, "4");
		assertEquals(800, prefs.getInt("designer.width", 0));
		// The license serial from the old file is not copied into the new preferences.
		assertNull(prefs.getString("designer.license.serial", null));
		assertEquals(project, prefs.getProjectFile(0));

		File second = tmp.newFile("new.iap_xml");
		// The saved list below shows that adding project again neither duplicates nor moves it:
		// Project0 stays project and Project1 is second.
		assertEquals(-9, prefs.addProjectFile(second));
		assertEquals(1, prefs.addProjectFile(project));
		prefs.setBoolean("designer.tips", false);
		prefs.save();

		Properties saved = new Properties();
		saved.load(new FileInputStream(new File(home, "4/preferences/com.zerog.ia.Designer.properties")));
		assertEquals("false", saved.getProperty("designer.tips"));
		assertEquals(project.getAbsolutePath(), saved.getProperty("Project0"));
		assertEquals(second.getAbsolutePath(), saved.getProperty("Project1"));
		// Project slots with no file are still written, with an empty value.
		assertEquals("", saved.getProperty("Project2"));
	}
}
