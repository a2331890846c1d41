package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.InstallPiece;
import com.zerog.util.IAResourceBundle;

/**
 * The console action where the user chooses where the product's links go ($USER_SHORTCUTS$):
 * the default folder, the home folder, another folder, or no links.
 */
public class ShortcutLocActionConsole extends InstallConsoleAction {
    private String title = IAResourceBundle.getValue("ShortcutLocActionConsole.title");
    private String prompt = IAResourceBundle.getValue("ShortcutLocActionConsole.prompt");

    public ShortcutLocActionConsole() {
        setInstallConsoleClassName("com.zerog.ia.installer.consoles.ShortcutLocActionConsoleUI");
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return InstallPiece.variableFacade.substitute(title);
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public String getPrompt() {
        return InstallPiece.variableFacade.substitute(prompt);
    }

    public static String[] getSerializableProperties() {
        return new String[]{"title", "prompt"};
    }
}
