package com.zerog.ia.installer.consoles;

import com.zerog.ia.installer.actions.InstallConsoleAction;

/**
 * The step of the console intro (and of the add- and remove-feature intros): shows the intro
 * message and waits for Enter.
 */
public class IntroActionConsoleUI extends DisplayMessageConsoleUI {
    public IntroActionConsoleUI(InstallConsoleAction action) {
        super(action);
    }
}
