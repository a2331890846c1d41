package com.zerog.util.nativelib.win32;

/**
 * Registers fonts with Windows (a) and removes them (b). Only the Windows native library can do
 * it; elsewhere both answer false.
 */
public class Win32FontInstaller {
	public static boolean a(String fontPath) {
		return false;
	}

	public static boolean b(String fontPath) {
		return false;
	}
}
