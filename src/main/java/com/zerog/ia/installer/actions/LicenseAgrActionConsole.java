package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.InstallPiece;

/**
 * A console action that shows a text (an agreement or a note) under a title and waits at a
 * step prompt.
 */
public class LicenseAgrActionConsole extends InstallConsoleAction {
    private String title = "";
    private String stepPrompt = "";
    private String text = "";

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return InstallPiece.variableFacade.substitute(title);
    }

    public void setStepPrompt(String stepPrompt) {
        this.stepPrompt = stepPrompt;
    }

    public String getStepPrompt() {
        return InstallPiece.variableFacade.substitute(stepPrompt);
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return InstallPiece.variableFacade.substitute(text);
    }

    public static String[] getSerializableProperties() {
        return new String[]{"title", "stepPrompt", "text"};
    }
}
