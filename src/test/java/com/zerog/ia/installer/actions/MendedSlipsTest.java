/*
 * Checks two install-action behaviours without running an installer: how InstallDirectory reads an
 * uninstall entry with and without a leading word, and that Exec given a blank command line
 * reports success level 97.
 */
package com.zerog.ia.installer.actions;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The slips mended in the basic install actions.
 */
public class MendedSlipsTest {
	@Test
	public void anUninstallEntryWithoutASpaceIsAPath() {
		InstallDirectory folder = new InstallDirectory();
		assertEquals("/opt/app", folder.getUninstallFilePath("/opt/app"));
		assertEquals("/opt/my app", folder.getUninstallFilePath("true /opt/my app"));
	}

	@Test
	public void anExecWithAnEmptyCommandLineFails() throws Exception {
		Exec exec = new Exec();
		exec.setCommandLineArgs(" ");
		assertEquals(97, exec.installSelf().getSuccessLevel());
	}}
