/*
 * Moves a folder by copying its whole tree to a destination and then deleting the source. The
 * source is either a given path or the item installed by a configured target action. installSelf
 * resolves the source, computes the final destination from the folder option and rename setting,
 * validates the source, and copies with CopyDirectory.copyTree using this class's createLogEntry.
 * It then force-deletes the source directory. Every path copyTree returns is registered for
 * uninstall and as installed, and display and log text come from the same settings.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.IAStatus;
import com.zerog.util.IAResourceBundle;

import java.beans.Beans;
import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import unnamed.ActionRegistry;
import unnamed.DebugLog;
import unnamed.ZeroGFeatures;
import unnamed.FileMoveAction;
import unnamed.FileOperation;
import unnamed.Platform;
import unnamed.FileOperationFactory;
import unnamed.TargetFileEntry;
import unnamed.UninstallRecorder;
import unnamed.StringUtil;

/**
 * This action is responsible for moving a folder.
 *
 */

public class MoveFolderAction extends AbstractFileOperations implements FileMoveAction {
    /**
     * The labels end with a space so the folder text can be appended. The "move" form is used at
     * design time and in the log, the "moving" form at install time.
     */
    public static final String moveFolderLabel = IAResourceBundle.getValue("Designer.Action.MoveFolderAction.moveFolder") + " ";
    public static final String movingFolderLabel = IAResourceBundle.getValue("Designer.Action.MoveFolderAction.movingFolder") + " ";
    public static final String visualNameText = IAResourceBundle.getValue("Designer.Action.MoveFolderAction.visualName");

    static {
        //Pick the icon that fits the Mac OS X look and feel when it is in use
        String actionIconName = "com/zerog/ia/designer/images/actions/MoveFolder.png";
        // Platform.isMacOSX swaps in the alternate icon before the single registration call made
        // when the class loads.
        if (Platform.isMacOSX) {
            actionIconName = "com/zerog/ia/designer/images/actions/MoveFolderX.png";
        }
        ActionRegistry.register(MoveFolderAction.class, visualNameText, actionIconName);
    }

    /**
     * Each failure returns status 98. Status 99 is returned after the tree is copied and the
     * source deleted, or at once when source and destination are the same path.
     */
    public IAStatus installSelf() throws IOException {
        Vector createdFiles = new Vector();
        String existingFolderPath = "";  //What are we moving
        String destinationFolderPath = this.getDestination();  //Where are we moving it to
        //Source could be an existing folder, or a component installed earlier (normally one containing a folder), figure out which
        //one we are dealing with
        if (getUseInstalledFile()) {
            if (getTargetAction() == null) {
                return new IAStatus(this, "No target action is selected.", 98);
            }
            // The path and name are joined with no separator added, so the target action's
            // destination path must already end in one.
            existingFolderPath = getTargetAction().getDestinationPath() + getTargetAction().getDestinationName();
        } else {
            existingFolderPath = getExistingFilePath();
        }
        File existingFolder = new File(existingFolderPath);
        // With folder option 91 the destination is a parent and the folder goes inside it:
        // destination /opt and source /tmp/data give /opt/data, or /opt/<rename> when renames is
        // on. Any other option uses the destination path as the new folder itself.
        if (getFolderOptions() == 91) {
            if (!getRenames()) {
                destinationFolderPath = new File(destinationFolderPath, existingFolder.getName()).getPath();
            } else {
                destinationFolderPath = new File(destinationFolderPath, getDestinationRename()).getPath();
            }
        }
        File destinationFolder = new File(destinationFolderPath);
        boolean destinationFolderExisted = false;
        if (destinationFolder.exists()) {
            destinationFolderExisted = true;
        }
        // The existence and directory checks run after the destination is computed but before
        // anything is written.
        if (!existingFolder.exists()) {
            StringBuffer buffer = new StringBuffer("Source ");
            buffer.append(existingFolder.getAbsolutePath());
            buffer.append(" does not exist.");
            return new IAStatus(this, buffer.toString(), 98);
        }
        if (!existingFolder.isDirectory()) {
            StringBuffer buffer = new StringBuffer("Source ");
            buffer.append(existingFolder.getAbsolutePath());
            buffer.append(" is not a directory.");
            return new IAStatus(this, buffer.toString(), 98);
        }
        DebugLog.debug(visualNameText + ": source:      " + existingFolderPath);
        DebugLog.debug(visualNameText + ": destination: " + destinationFolderPath);
        // Comparing absolute paths keeps the copy-then-delete sequence from deleting the very
        // folder it would have copied onto.
        if (existingFolder.getAbsolutePath().equals(destinationFolder.getAbsolutePath())) {
            return new IAStatus(this, 99);
        }
        Vector createdSubdirsFiles = new Vector();
        Vector items = null;

        try {
            //Recursively create all the sub-dirs and files
            items = CopyDirectory.copyTree(existingFolder, destinationFolderPath, true, true, createLogEntry(), true);
            //Remove the source folder
            FileOperation sourceDirectory = FileOperationFactory.getInstance().create(existingFolder.getAbsolutePath());
            // Force is set on the source directory before delete, as with the file rename.
            sourceDirectory.setForce(true);
            sourceDirectory.deleteRecursively();
        } catch (Exception e) {
            e.printStackTrace();
            StringBuffer buffer = new StringBuffer("There was a problem copying ");
            buffer.append(destinationFolderPath);
            return new IAStatus(this, buffer.toString(), 98);
        }
        Enumeration itemsE = items.elements();
        while (itemsE != null && itemsE.hasMoreElements()) {
            createdFiles.addElement(itemsE.nextElement());
        }
        // The moved source's uninstall entries are dropped.
        UninstallRecorder.getInstance().removeEntries(existingFolder.getAbsolutePath());
        // Each element copyTree returned is cast to String and registered both for uninstall and
        // as an installed file.
        Enumeration createdFilesE = items.elements();
        while (createdFilesE.hasMoreElements()) {
            String createdFilePath = (String) createdFilesE.nextElement();
            registerUninstallPath(createdFilePath);
            registerInstalledFile(createdFilePath);
        }

        return (new IAStatus(this, 99));
    }

    /**
     * Logs the configured destination as it is, without the folder name that option 91 appends in
     * installSelf.
     */
    public String getLogDescription() {
        StringBuffer buffer = new StringBuffer();
        String destinationFolder = this.getDestination();
        buffer.append(StringUtil.pad(moveFolderLabel, 26));
        buffer.append(IAResourceBundle.getValue("Installer.installLog.copyFileAction.destination"));
        buffer.append(destinationFolder);
        return buffer.toString();
    }

    /**
     * Follows the same label and placeholder rules as the file move. When a target action is set,
     * a trailing backslash on its destination name is trimmed from the shown text.
     */
    public String getVisualNameSelf() {
        String existingFolderPath = "";
        String baseText = moveFolderLabel;
        if (!Beans.isDesignTime()) {
            baseText = movingFolderLabel;
        }
        if (getUseInstalledFile()) {
            if (getTargetAction() != null) {
                existingFolderPath = getTargetAction().getDestinationName();
                existingFolderPath = baseText + existingFolderPath;
                if (existingFolderPath.endsWith("/") || existingFolderPath.endsWith("\\")) {
                    existingFolderPath = existingFolderPath.substring(0, (existingFolderPath.length() - 1));
                }
            } else {
                existingFolderPath = baseText + AbstractFileOperations.noTargetActionLabel;
            }
        } else {
            if ((getExistingFilePath() == null) || "".equals(getExistingFilePath())) {
                existingFolderPath = baseText + AbstractFileOperations.noExistingFileLabel;
            } else {
                existingFolderPath = baseText + getExistingFilePath();
            }
        }
        return existingFolderPath;
    }

    public static boolean canBeDisplayed() {
        return ZeroGFeatures.isFeatureEnabled(AbstractFileOperations.FILE_OPERATIONS_FEATURE);
    }

    /**
     * This factory also supplies the entry passed to copyTree in installSelf. It and
     * getTargetCheckKind both use the value 1.
     */
    public TargetFileEntry createLogEntry() {
        return (new TargetFileEntry("", 1));
    }

    public int getTargetCheckKind() {
        return 1;
    }
}
