package com.zerog.ia.installer.actions;

/**
 * A panel action that shows a text the user reads (and, when it requires a choice, accepts)
 * before going on: its step prompt and the text.
 */
public class LicenseAgrAction extends InstallPanelAction {
    private boolean requiresUserChoice = true;
    private String stepPrompt = "";
    private String text = "";

    public LicenseAgrAction() {
        setInstallPanelClassName("com.zerog.ia.installer.installpanels.ImportantNoteActionPanel"); // the panel that shows such a text
    }

    public static String[] getSerializableProperties() {
        return new String[]{"title", "stepPrompt", "text", "requiresUserChoice", "ruleExpression"};
    }

    public boolean getRequiresUserChoice() {
        return requiresUserChoice;
    }

    public void setRequiresUserChoice(boolean requiresUserChoice) {
        this.requiresUserChoice = requiresUserChoice;
    }

    public String getStepPrompt() {
        return variableFacade.substitute(stepPrompt);
    }

    public void setStepPrompt(String stepPrompt) {
        this.stepPrompt = stepPrompt;
    }

    public String getText() {
        return variableFacade.substitute(text);
    }

    public void setText(String text) {
        this.text = text;
    }
}
