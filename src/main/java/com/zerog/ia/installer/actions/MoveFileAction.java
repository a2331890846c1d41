/*
 * Moves one file, either a path given directly or the file a configured target action installed,
 * into a destination directory, optionally under a new name. installSelf resolves the source and
 * checks that it exists, creates the destination directory if needed, checks a log entry, then
 * renames the file through FileServices and restores its original modification time. Every result
 * is an IAStatus. The moved file is always registered as installed, and is queued for uninstall
 * when getShouldUninstall() (the uninstall flag) says so, in place of the source's entries.
 * getVisualNameSelf and getLogDescription build display text from the same source and destination
 * settings.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.IAStatus;
import com.zerog.util.IAResourceBundle;

import java.beans.Beans;
import java.io.File;
import java.io.IOException;

import unnamed.ActionRegistry;
import unnamed.DebugLog;
import unnamed.ZeroGFeatures;
import unnamed.FileMoveAction;
import unnamed.FileOperation;
import unnamed.FileUtil;
import unnamed.FileOperationFactory;
import unnamed.TargetFileEntry;
import unnamed.StringUtil;
import unnamed.UninstallFileEntry;
import unnamed.UninstallRecorder;

/**
 * This action moves a file.
 *
 */

public class MoveFileAction extends AbstractFileOperations implements FileMoveAction {
    /**
     * Each label ends with a space so a file name or placeholder label can be appended directly.
     * moveFileLabel is used at design time and in the log, movingFileLabel at install time.
     */
    public static final String moveFileLabel = IAResourceBundle.getValue("Designer.Action.MoveFileAction.moveFile") + " ";
    public static final String movingFileLabel = IAResourceBundle.getValue("Designer.Action.MoveFileAction.movingFile") + " ";
    public static final String visualNameText = IAResourceBundle.getValue("Designer.Action.MoveFileAction.visualName");

    static {
        // Runs once when the class loads, registering the class with its display name and icon
        // resource path.
        ActionRegistry.register(MoveFileAction.class, visualNameText, "com/zerog/ia/designer/images/actions/MoveFile.png");
    }

    /**
     * Every failure path returns status 98 with a message, and the normal end returns 99. Nothing
     * is created or moved until the source is known to exist.
     */
    public IAStatus installSelf() throws IOException {
        String destination = this.getDestination();
        String existingFilePath = "";
        //Source could be an existing file, or a component installed earlier, figure out which
        //one we are dealing with
        if (getUseInstalledFile()) {
            // The path and name are joined with no separator added, so the target action's
            // destination path must already end in one for the result to name the installed file.
            existingFilePath = getTargetAction().getDestinationPath() + getTargetAction().getDestinationName();
        } else {
            existingFilePath = getExistingFilePath();
        }
        File existingFile = new File(existingFilePath);
        if (!existingFile.exists()) {
            StringBuffer buffer = new StringBuffer("Source file ");
            buffer.append(existingFile.getAbsolutePath());
            buffer.append(" does not exist.");
            return new IAStatus(this, buffer.toString(), 98);
        }
        String destinationRename = null;
        // With renames off the original name is kept: source /tmp/a.txt and destination /opt/app
        // give /opt/app/a.txt.
        if (getRenames()) {
            destinationRename = this.getDestinationRename();
        } else {
            destinationRename = existingFile.getName();
        }
        File destinationFile = new File(destination, destinationRename);
        File destinationDir = new File(destination);
        //Create the target directory if it does not exist yet
        if (!destinationDir.exists()) {
            try {
                FileUtil.createDirectories(destinationDir, getInstallComponent(), true, false, false, getShouldUninstall(), getRollbackEnabledCancel(), getRollbackEnabledError(), true, -1L);
            } catch (Exception e) {
                System.err.println(visualNameText + ": exception creating target directories");
                return new IAStatus(this, "Exception encountered creating directories for target.", 98, destinationFile.getAbsolutePath());
            }
        }
        //See if the destination is already used as a directory
        if (destinationFile.isDirectory()) {
            return new IAStatus(this, "Tried to move file to directory of same name.", 98, destinationFile.getAbsolutePath());
        }
        DebugLog.debug(visualNameText + ": source:      " + existingFilePath);
        DebugLog.debug(visualNameText + ": destination: " + destinationFile.getAbsolutePath());
        //Perform the actual moving of the file
        long originalFileLastModified = new File(existingFilePath).lastModified();
        TargetFileEntry entry = createLogEntry();
        entry.setPath(destinationFile.getAbsolutePath());
        entry.setLastModified(originalFileLastModified);
        try {
            // The entry carries the destination path and the original timestamp. When check()
            // fails, the entry's own status is returned and the file stays at the source.
            if (!entry.check()) {
                return entry.getStatus();
            }
            //Rename the file
            FileOperation zgfile = FileOperationFactory.getInstance().create(existingFile.getAbsolutePath());
            // Force is set before renameTo. The timestamp is applied to the path of the object
            // returned by renameTo, not to destinationFile.
            zgfile.setForce(true);
            String filePath = zgfile.renameTo(destinationFile.getAbsolutePath()).getPath();

            FileUtil.setLastModified(new File(filePath), originalFileLastModified);
        } catch (Exception e) {
            StringBuffer buffer = new StringBuffer("There was a problem moving ");
            buffer.append(destinationFile.getAbsolutePath());
            return new IAStatus(this, buffer.toString(), 98);
        }
        //Mark file for uninstall, in place of the source's entries
        UninstallRecorder.getInstance().removeEntries(existingFile.getAbsolutePath());
        if (this.getShouldUninstall()) {
            addUninstallEntry(new UninstallFileEntry(getInstallComponent(), destinationFile.getAbsolutePath(), true,
                    getRollbackEnabledCancel(), getRollbackEnabledError()));
        }
        registerInstalledFile(destinationFile.getAbsolutePath());

        return new IAStatus(this, 99);
    }

    /**
     * destinationPath stays empty unless the configured destination exists as a directory when
     * this is called. A description built before that directory exists therefore shows no path.
     */
    public String getLogDescription() {
        StringBuffer buffer = new StringBuffer();
        String fileName = "";
        if (this.getUseInstalledFile()) {
            fileName = this.getTargetAction().getDestinationName();
        } else {
            fileName = new File(this.getExistingFilePath()).getName();
        }
        String destinationPath = "";
        File destinationDirectory = new File(this.getDestination());
        if (destinationDirectory.isDirectory()) {
            StringBuffer pathBuffer = new StringBuffer(destinationDirectory.getPath());
            pathBuffer.append(File.separator);
            pathBuffer.append(getRenames() ? getDestinationRename() : fileName);
            destinationPath = pathBuffer.toString();
        }
        // The label goes through StringUtil.pad with width 26, then the localized destination prefix
        // and the path follow.
        buffer.append(StringUtil.pad(moveFileLabel, 26));
        buffer.append(IAResourceBundle.getValue("Installer.installLog.copyFileAction.destination"));
        buffer.append(destinationPath);
        return buffer.toString();
    }

    /**
     * The text starts with moveFileLabel at design time and with movingFileLabel at install time.
     * A missing target action, or a null or empty existing path, falls back to the placeholder
     * labels from AbstractFileOperations.
     */
    public String getVisualNameSelf() {
        String existingFilePath = "";
        String baseText = moveFileLabel;
        if (!Beans.isDesignTime()) {
            baseText = movingFileLabel;
        }
        if (getUseInstalledFile()) {
            if (getTargetAction() != null) {
                existingFilePath = baseText + getTargetAction().getDestinationName();
            } else {
                existingFilePath = baseText + AbstractFileOperations.noTargetActionLabel;
            }
        } else {
            if ((getExistingFilePath() == null) || "".equals(getExistingFilePath())) {
                existingFilePath = baseText + AbstractFileOperations.noExistingFileLabel;
            } else {
                existingFilePath = baseText + getExistingFilePath();
            }
        }
        return existingFilePath;
    }

    /**
     * Whether the action is offered depends only on FeatureLicense enabling the file operations
     * feature.
     */
    public static boolean canBeDisplayed() {
        return ZeroGFeatures.isFeatureEnabled(AbstractFileOperations.FILE_OPERATIONS_FEATURE);
    }
}
