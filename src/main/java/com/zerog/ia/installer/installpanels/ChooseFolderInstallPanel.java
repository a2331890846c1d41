/*
 * Shows a folder taken from the action's chosen-folder string and checks and stores what is in the
 * field when the user goes on. That one string is substituted for display and also used as the
 * name of the variable that receives the path.
 */
package com.zerog.ia.installer.installpanels;

import com.zerog.ia.installer.actions.ChooseFolder;
import com.zerog.ia.installer.actions.InstallPanelAction;

/**
 * Installed by the ChooseFolder install action: the user chooses a folder, which goes into the
 * action's chosen-folder variable. An empty path is refused.
 */
public class ChooseFolderInstallPanel extends AbstractFileChooserPanel {
    public ChooseFolderInstallPanel(InstallPanelAction action) {
        super(action);
    }

    public boolean isChoosingFolders() {
        return true;
    }

    public void loadButtonLabels() {
        chooseButtonLabel = getLocalizedString("ChooseFolder.chooseStr");
        restoreButtonLabel = getLocalizedString("ChooseFolder.restoreStr");
    }

    public void refreshPath() {
        ChooseFolder action = (ChooseFolder) getAction();
        String folder = variableManager.substitute(action.getChosenFolder());
        // When the substitution comes out empty, the action's default path is shown instead.
        selectedPath = folder.equals("") ? action.getDefaultPath() : folder;
        super.refreshPath();
    }

    public boolean validateSelection() {
        // Reads the field rather than selectedPath, so typed text counts; blank or whitespace-only
        // input returns false and Next does not proceed.
        String path = pathField.getText().trim();
        if (path.length() == 0) {
            return false;
        }
        variableManager.setVariable(((ChooseFolder) getAction()).getChosenFolder(), path);
        return true;
    }
}
