// Stand-in for the macOS host calls: holds the quit handler the application registers (no Mac menu here).
package com.apple.mrj;

public class MRJApplicationUtils {
	private static MRJQuitHandler quitHandler;

	public static void registerQuitHandler(MRJQuitHandler handler) {
		quitHandler = handler;
	}

	/** The handler the host would call on Quit. */
	public static MRJQuitHandler getQuitHandler() {
		return quitHandler;
	}
}
