package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.Action;
import com.zerog.ia.installer.FileAction;
import com.zerog.util.IAResourceBundle;

import unnamed.TargetCheck;
import unnamed.TargetFileEntry;

/**
 * Base of the actions that work on files already on the target system (move, copy, ...): the
 * source is an existing path or what a target action installed; the destination is a folder,
 * optionally with a new name.
 */
public abstract class AbstractFileOperations extends Action {
    public static final String noTargetActionLabel = IAResourceBundle.getValue("Designer.Action.AbstractFileOperations.noTargetAction");
    public static final String noExistingFileLabel = IAResourceBundle.getValue("Designer.Action.AbstractFileOperations.noExistingFile");
    /** The licence feature of the file operation actions. */
    public static final long FILE_OPERATIONS_FEATURE = 2L;

    private String destination;
    private String existingFilePath;
    private boolean useInstalledFile;
    private FileAction targetAction;
    private boolean renames;
    private String destinationRename;
    private int folderOptions;
    private boolean uninstallFlag = true;

    public static String[] getSerializableProperties() {
        return new String[]{"destination", "existingFilePath", "useInstalledFile", "targetAction", "renames", "destinationRename", "folderOptions", "uninstallFlag", "rollbackEnabledCancel", "rollbackEnabledError", "ruleExpression"};
    }

    /** The destination folder, with its variables replaced. */
    public String getDestination() {
        return variableFacade.substitute(destination);
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    /** The source path, with its variables replaced. */
    public String getExistingFilePath() {
        return existingFilePath == null ? null : variableFacade.substitute(existingFilePath);
    }

    public void setExistingFilePath(String existingFilePath) {
        this.existingFilePath = existingFilePath;
    }

    /** True when the source is what the target action installed. */
    public boolean getUseInstalledFile() {
        return useInstalledFile;
    }

    public void setUseInstalledFile(boolean useInstalledFile) {
        this.useInstalledFile = useInstalledFile;
    }

    public FileAction getTargetAction() {
        return targetAction;
    }

    public void setTargetAction(FileAction targetAction) {
        this.targetAction = targetAction;
    }

    /** True when the result gets destinationRename as its name. */
    public boolean getRenames() {
        return renames;
    }

    public void setRenames(boolean renames) {
        this.renames = renames;
    }

    public String getDestinationRename() {
        return destinationRename == null ? null : variableFacade.substitute(destinationRename);
    }

    public void setDestinationRename(String destinationRename) {
        this.destinationRename = destinationRename;
    }

    /** 91: the destination is the folder to put the moved folder in; otherwise it is the new folder. */
    public int getFolderOptions() {
        return folderOptions;
    }

    public void setFolderOptions(int folderOptions) {
        this.folderOptions = folderOptions;
    }

    /** True when the uninstaller removes the result. */
    public boolean getUninstallFlag() {
        return uninstallFlag;
    }

    public void setUninstallFlag(boolean uninstallFlag) {
        this.uninstallFlag = uninstallFlag;
        setShouldUninstall(uninstallFlag);
    }

    public int getTargetCheckKind() {
        return TargetCheck.ALWAYS;
    }

    /** The overwrite check for each file the operation writes. */
    public TargetFileEntry createLogEntry() {
        return new TargetFileEntry("", getTargetCheckKind());
    }
}
