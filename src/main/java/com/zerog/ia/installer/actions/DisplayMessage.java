package com.zerog.ia.installer.actions;

/**
 * A panel action that shows a message (DisplayMessagePanel): its step title, window title, the
 * message with its justification (0 left, 1 centre, 2 right) and vertical alignment, and whether
 * the Exit button shows with it.
 */
public class DisplayMessage extends InstallPanelAction {
    private String stepTitle = "";
    private String message = "";
    private int justification = 0;
    private int alignment = 3;
    private boolean exitButtonEnabled = false;

    public DisplayMessage() {
        setInstallPanelClassName("com.zerog.ia.installer.installpanels.DisplayMessagePanel");
    }

    public static String[] getSerializableProperties() {
        return new String[]{"title", "stepTitle", "message", "justification", "alignment", "exitButtonEnabled", "ruleExpression"};
    }

    public String getStepTitle() {
        return variableFacade.substitute(stepTitle);
    }

    public void setStepTitle(String stepTitle) {
        this.stepTitle = stepTitle;
    }

    /** The frame's title for the panel: the title, else the step title. */
    public String getWindowTitle() {
        String title = getTitle();
        return title == null || title.trim().equals("") ? getStepTitle() : title;
    }

    public String getMessage() {
        return variableFacade.substitute(message);
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getJustification() {
        return justification;
    }

    public void setJustification(int justification) {
        this.justification = justification;
    }

    public int getAlignment() {
        return alignment;
    }

    public void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    public boolean isExitButtonEnabled() {
        return exitButtonEnabled;
    }

    public void setExitButtonEnabled(boolean exitButtonEnabled) {
        this.exitButtonEnabled = exitButtonEnabled;
    }
}
