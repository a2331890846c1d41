package com.zerog.ia.installer.actions;

/**
 * A panel action in which the user chooses a file or folder: its prompt, a further text shown
 * under it, and the default path the panel starts from (and restores).
 */
public abstract class AbstractFileChooser extends InstallPanelAction {
    private String prompt = "";
    private String additionalText = "";
    private String defaultPath = "";

    public String getPrompt() {
        return variableFacade.substitute(prompt);
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public String getAdditionalText() {
        return variableFacade.substitute(additionalText);
    }

    public void setAdditionalText(String additionalText) {
        this.additionalText = additionalText;
    }

    public String getDefaultPath() {
        return variableFacade.substitute(defaultPath);
    }

    public void setDefaultPath(String defaultPath) {
        this.defaultPath = defaultPath;
    }
}
