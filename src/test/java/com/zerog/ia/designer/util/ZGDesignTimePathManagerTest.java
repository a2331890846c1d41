package com.zerog.ia.designer.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.beans.Beans;
import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/**
 * Access paths the designer stops using: a path set again goes out of the remembered ones, and
 * every entry of an obliterated key goes.
 */
public class ZGDesignTimePathManagerTest {
	@Test
	public void anObliteratedAccessPathNoLongerResolves() throws Exception {
		String userHome = System.getProperty("user.home");
		Beans.setDesignTime(true);
		try {
			System.setProperty("user.home", Files.createTempDirectory("paths").toString());
			new File(DesignerUtil.getUserSettingsDir(), "preferences").mkdirs();
			ZGDesignTimePathManager paths = new ZGDesignTimePathManager();
			paths.initialize(false);
			paths.setAccessPaths(new String[][]{{"OBL", "/p1"}});
			// "obl" and "OBL" both become the key $OBL$
			paths.setAccessPaths(new String[][]{{"obl", "/p2"}, {"OBL", "/p3"}});
			assertFalse(paths.getSubstitutedFilePath("$OBL$/x").startsWith("$"));
			paths.obliterateAccessPath("$OBL$");
			assertEquals("$OBL$/x", paths.getSubstitutedFilePath("$OBL$/x"));
		} finally {
			System.setProperty("user.home", userHome);
			Beans.setDesignTime(false);
		}
	}
}
