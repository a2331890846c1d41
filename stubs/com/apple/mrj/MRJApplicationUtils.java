// Stand-in for the macOS host calls: holds the handlers the application registers for the Mac
// application menu (there is no such menu here).
package com.apple.mrj;

public class MRJApplicationUtils {
    private static MRJQuitHandler quitHandler;
    private static MRJAboutHandler aboutHandler;
    private static MRJPrefsHandler prefsHandler;

    public static void registerAboutHandler(MRJAboutHandler handler) {
        aboutHandler = handler;
    }

    public static void registerPrefsHandler(MRJPrefsHandler handler) {
        prefsHandler = handler;
    }

    public static void registerQuitHandler(MRJQuitHandler handler) {
        quitHandler = handler;
    }
}
