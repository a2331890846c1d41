// Stand-in for the macOS host call: the handler the Mac application menu's Preferences item calls.
package com.apple.mrj;

public interface MRJPrefsHandler {
    void handlePrefs();
}
