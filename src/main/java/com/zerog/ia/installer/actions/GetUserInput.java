package com.zerog.ia.installer.actions;

import java.util.Vector;

/**
 * The user input panel action (GetUserInputPanel): its prompt and its groups (GUIGroupData), each
 * of whose components sets an installer variable when the user goes on.
 */
public class GetUserInput extends InstallPanelAction {
    private String prompt = "";
    private Vector guiGroups = new Vector();

    public GetUserInput() {
        setInstallPanelClassName("com.zerog.ia.installer.installpanels.GetUserInputPanel");
    }

    public static String[] getSerializableProperties() {
        return new String[]{"title", "prompt", "guiGroups", "ruleExpression"};
    }

    public String getPrompt() {
        return variableFacade.substitute(prompt);
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public Vector getGuiGroups() {
        return guiGroups;
    }

    public void setGuiGroups(Vector guiGroups) {
        this.guiGroups = guiGroups == null ? new Vector() : guiGroups;
    }
}
