/*
 * Holds the title and message of a console message step. Both getters substitute installer
 * variables on every call, so a variable set after the setters still shows its current value.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.InstallPiece;

/**
 * A console action that shows a title and a message.
 */
public class DisplayMessageConsole extends InstallConsoleAction {
    private String title = "";
    private String message = "";

    public DisplayMessageConsole() {
        setInstallConsoleClassName("com.zerog.ia.installer.consoles.DisplayMessageConsoleUI");
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return InstallPiece.variableFacade.substitute(title);
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return InstallPiece.variableFacade.substitute(message);
    }

    /**
     * Only these two properties are saved with the project.
     */
    public static String[] getSerializableProperties() {
        return new String[]{"title", "message"};
    }
}
