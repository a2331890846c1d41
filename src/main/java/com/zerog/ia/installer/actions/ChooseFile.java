package com.zerog.ia.installer.actions;

/**
 * The choose-a-file panel action (ChooseFileInstallPanel): the chosen file's name goes into the
 * selection variable and its folder into the parent-folder variable.
 */
public class ChooseFile extends AbstractFileChooser {
    private String selection = "$USER_SELECTED_FILE$";
    private String parentFolder = "$USER_SELECTED_FILE_FOLDER$";

    public ChooseFile() {
        setInstallPanelClassName("com.zerog.ia.installer.installpanels.ChooseFileInstallPanel");
    }

    public static String[] getSerializableProperties() {
        return new String[]{"title", "prompt", "defaultPath", "selection", "parentFolder", "ruleExpression"};
    }

    /** The name of the variable that gets the chosen file's name. */
    public String getSelection() {
        return selection;
    }

    public void setSelection(String selection) {
        this.selection = selection;
    }

    /** The name of the variable that gets the chosen file's folder. */
    public String getParentFolder() {
        return parentFolder;
    }

    public void setParentFolder(String parentFolder) {
        this.parentFolder = parentFolder;
    }
}
