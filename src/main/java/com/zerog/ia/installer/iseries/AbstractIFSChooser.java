/*
 * A panel action in which the user chooses a folder for the IBM i install (its panel is an
 * I5AbstractIFSChooserPanel): besides the prompt, text and default path of a file chooser it says
 * whether the path may be typed, whether the browse button looks in the host's IFS
 * (searchForFile) or on this machine's disk, and the file the IFS browser starts from.
 */
package com.zerog.ia.installer.iseries;

import com.zerog.ia.installer.actions.AbstractFileChooser;

public abstract class AbstractIFSChooser extends AbstractFileChooser implements OS400Action {
    private boolean canManuallyEnterPath = true;
    private boolean searchForFile = false;
    private String defaultFile = "";

    public String getStepTitle() {
        return getTitle();
    }

    public boolean getCanManuallyEnterPath() {
        return canManuallyEnterPath;
    }

    public void setCanManuallyEnterPath(boolean canManuallyEnterPath) {
        this.canManuallyEnterPath = canManuallyEnterPath;
    }

    /** True: the browse button shows the host's IFS; false: this machine's disk. */
    public boolean getSearchForFile() {
        return searchForFile;
    }

    public void setSearchForFile(boolean searchForFile) {
        this.searchForFile = searchForFile;
    }

    public String getDefaultFile() {
        return variableFacade.substitute(defaultFile);
    }

    public void setDefaultFile(String defaultFile) {
        this.defaultFile = defaultFile;
    }
}
