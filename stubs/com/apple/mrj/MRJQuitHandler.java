// Stand-in for the macOS host call: the handler the Mac application menu's Quit item calls.
package com.apple.mrj;

public interface MRJQuitHandler {
    void handleQuit();
}
