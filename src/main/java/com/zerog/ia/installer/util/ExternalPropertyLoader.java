package com.zerog.ia.installer.util;

/**
 * Settings the installer reads from outside the project: the ia.boldFont system property asks
 * the panels for bold headings.
 */
public class ExternalPropertyLoader {
	public static boolean useBoldFont() {
		return Boolean.getBoolean("ia.boldFont");
	}
}
