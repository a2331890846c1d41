// Stand-in for the macOS host call: the handler the Mac application menu's About item calls.
package com.apple.mrj;

public interface MRJAboutHandler {
    void handleAbout();
}
