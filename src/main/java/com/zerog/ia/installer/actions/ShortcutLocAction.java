package com.zerog.ia.installer.actions;

/** The panel where the user chooses where the product's links go ($USER_SHORTCUTS$); its console form is ShortcutLocActionConsole. */
public class ShortcutLocAction extends InstallPanelAction {
    private String prompt = "";

    public static String[] getSerializableProperties() {
        return new String[]{"title", "prompt", "ruleExpression"};
    }

    public String getPrompt() {
        return variableFacade.substitute(prompt);
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }
}
