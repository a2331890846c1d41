package com.zerog.ia.installer.actions;

/**
 * The choose-a-folder panel action (ChooseFolderInstallPanel): the chosen folder goes into the
 * chosen-folder variable.
 */
public class ChooseFolder extends AbstractFileChooser {
    private String chosenFolder = "$USER_SELECTED_FOLDER$";

    public ChooseFolder() {
        setInstallPanelClassName("com.zerog.ia.installer.installpanels.ChooseFolderInstallPanel");
    }

    public static String[] getSerializableProperties() {
        return new String[]{"title", "prompt", "defaultPath", "chosenFolder", "ruleExpression"};
    }

    public void setDefaultFolder(String folder) {
        setDefaultPath(folder);
    }

    /** The name of the variable that gets the chosen folder. */
    public String getChosenFolder() {
        return chosenFolder;
    }

    public void setChosenFolder(String chosenFolder) {
        this.chosenFolder = chosenFolder;
    }
}
