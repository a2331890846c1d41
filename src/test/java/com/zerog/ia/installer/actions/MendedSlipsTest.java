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
	public void aConsoleTextNotSetYetShowsAsNoText() {
		PrintToConsole print = new PrintToConsole();
		print.setTheString(null);
		assertEquals(PrintToConsole.visualNamePrefix + PrintToConsole.noTextMessage, print.getVisualNameSelf());
	}

	@Test
	public void aMovedFolderIsShownWithoutItsTrailingSlash() {
		InstallDirectory target = new InstallDirectory();
		target.setDestinationName("data/");
		MoveFolderAction move = new MoveFolderAction();
		move.setUseInstalledFile(true);
		move.setTargetAction(target);
		assertEquals(MoveFolderAction.movingFolderLabel + "data", move.getVisualNameSelf());
	}
}
