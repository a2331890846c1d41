/*
 * Lets the user pick one file and stores the choice as two installer variables: the file name
 * under the action's selection variable and its folder under the parent-folder variable.
 * refreshPath builds the shown path from those variables, and applySelection splits the chosen
 * path back into them. validateSelection and applySelectionForced differ only when the path is
 * empty.
 */
package com.zerog.ia.installer.installpanels;

import com.zerog.ia.installer.actions.AbstractFileChooser;
import com.zerog.ia.installer.actions.ChooseFile;
import com.zerog.ia.installer.actions.InstallPanelAction;

import java.awt.event.ActionListener;
import java.io.File;
import java.util.StringTokenizer;

import unnamed.SystemInfo;

/**
 * Installed by the ChooseFile install action.
 * Lets the user choose a file.
 */
public class ChooseFileInstallPanel extends AbstractFileChooserPanel
        implements ActionListener {

    public ChooseFileInstallPanel(InstallPanelAction act) {
        super(act);
    }

    /**
     * Returns the PNG icon on platforms flagged pngIconPlatform and the GIF icon otherwise.
     */
    public String getIconPath() {
        if (SystemInfo.pngIconPlatform) {
            return "com/zerog/ia/installer/images/xFile48.png";
        }
        return "com/zerog/ia/installer/images/bigFile.gif";
    }

    public void refreshPath() {
        // Resolve variable substitutions to set the selected path.
        String pathVar = ((ChooseFile) getAction()).getSelection();
        String folderVar = ((ChooseFile) getAction()).getParentFolder();
        String thePath = variableManager.substitute(pathVar);
        String theDir = variableManager.substitute(folderVar);

        // An empty file variable falls back to the action's default path. Otherwise folder and
        // file are joined, so "/opt/app" and "conf.xml" give "/opt/app/conf.xml" on Unix.
        if (thePath.equals("")) {
            selectedPath = ((AbstractFileChooser) getAction()).getDefaultPath();
        } else {
            selectedPath = new File(theDir, thePath).getPath();
        }
        super.refreshPath();
    }

    public void loadButtonLabels() {
        chooseButtonLabel = getLocalizedString("ChooseFile.chooseStr");
        restoreButtonLabel = getLocalizedString("ChooseFile.restoreStr");
    }

    public boolean validateSelection() {
        return applySelection(false);
    }

    public boolean applySelection(boolean force) {
        String name = ((ChooseFile) getAction()).getSelection();
        String theFile = "";
        String defaultDir = "";
        String actualString = "";
        String thePath = "";
        // The path comes from selectedPath when the text field is hidden or on PNG icon platforms,
        // and from the text field otherwise. A null path becomes empty and surrounding whitespace
        // is trimmed.
        if (SystemInfo.pathFieldHidden || SystemInfo.pngIconPlatform) {
            thePath = selectedPath;
        } else {
            thePath = pathField.getText();
        }
        if (thePath == null) {
            thePath = "";
        } else {
            thePath = thePath.trim();
        }

        if (thePath.length() != 0) {
            // A directory leaves theFile empty; otherwise the last separator-delimited token is
            // taken as the file name, so "/opt/app/conf.xml" yields "conf.xml".
            if (!new File(thePath).isDirectory()) {
                // loop over it, pick out the file name, then set theFile
                StringTokenizer tokenStr = new StringTokenizer(thePath, SystemInfo.fileSeparator);
                while (tokenStr.hasMoreTokens()) {
                    theFile = tokenStr.nextToken();
                }
            }
            // The file name variable is written before the folder is worked out, and is set to
            // empty when a directory was chosen.
            variableManager.setVariable(name, theFile);
            name = ((ChooseFile) getAction()).getParentFolder();
            if (SystemInfo.pathFieldHidden || SystemInfo.pngIconPlatform) {
                thePath = selectedPath;
            } else {
                thePath = pathField.getText();
            }
            if (thePath == null) {
                thePath = "";
            } else {
                thePath = thePath.trim();
            }
            if (thePath.length() == 0) {
                thePath = ((ChooseFile) getAction()).getDefaultPath();
            }
            // Set the string to be everything up to the name of the file
            int fileStart = thePath.lastIndexOf(theFile);
            // For "/opt/app/conf.xml", fileStart is 9 and the folder is "/opt/app/" with the
            // separator kept. For a directory, theFile is empty, lastIndexOf returns the length
            // and the whole path becomes the folder. A bare "conf.xml" gives 0, so actualString
            // equals theFile and the folder variable is cleared.
            if (fileStart > 0) {
                actualString = thePath.substring(0, fileStart);
            } else {
                actualString = thePath;
            }
            if (actualString.equals(theFile)) { //if no dir, clear the folder variable
                variableManager.setVariable(name, new String(""));
            } else {
                variableManager.setVariable(name, actualString);
            }
            return true;
        } else {
            // With an empty path no variable is touched; the force flag becomes the result, so
            // validateSelection rejects the path and applySelectionForced accepts it.
            return force;
        }
    }

    public boolean applySelectionForced() {
        return applySelection(true);
    }

}
