package com.zerog.ia.installer;

import com.zerog.ia.installer.context.FileActionContext;
import com.zerog.resources.ZGBuildOutputStream;

import java.io.File;
import java.io.IOException;
import java.util.Hashtable;

import unnamed.BuildEntry;
import unnamed.BuildMessages;
import unnamed.TargetCheck;
import unnamed.UninstallableFile;

/**
 * An action that installs a file or folder of the project. Its source is sourcePath/sourceName
 * on the designer's machine; the build puts it into the installer's archive under
 * makeZipArchivePath(); it is installed as destinationName into the destination path, which is
 * the folder of its visual parent (the magic folder it sits under, or the install folder
 * $USER_INSTALL_DIR$ at the top).
 */
public abstract class FileAction extends Action {
    // how the class path names this file: its installed path
    public String getClasspath() {
        return makeDestinationPath();
    }
    // the folder this action installs into, named with its variables
    public com.zerog.ia.installer.util.magicfolders.MagicFolder getDestinationFolder() {
        if (visualParent instanceof FileAction && !(visualParent instanceof GhostDirectory)) {
            FileAction parent = (FileAction) visualParent;
            return com.zerog.ia.installer.util.magicfolders.MagicFolder.forVariablePath(parent.getDestinationFolder().getVariableName() + File.separator + parent.getDestinationName());
        }
        if (visualParent instanceof GhostDirectory && ((GhostDirectory) visualParent).getDestinationFolder() != null) {
            return ((GhostDirectory) visualParent).getDestinationFolder();
        }
        return com.zerog.ia.installer.util.magicfolders.MagicFolder.forVariablePath("$USER_INSTALL_DIR$");
    }
    protected String sourceName;
    protected String sourcePath;
    protected String destinationName;
    protected String unixPermissions;
    protected boolean overrideUnixPermissions;
    private boolean macBinary;
    private int targetCheckKind = TargetCheck.ALWAYS;
    private String uninstallPath;
    protected String logSuffix = "";

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getSourcePath() {
        return sourcePath;
    }

    public void setSourcePath(String sourcePath) {
        this.sourcePath = sourcePath;
    }

    /** The source path as stored, with its access path variables. */
    public String getRawSourcePath() {
        return sourcePath;
    }

    public String getDestinationName() {
        return destinationName;
    }

    public void setDestinationName(String destinationName) {
        this.destinationName = destinationName;
    }

    public String getUnixPermissions() {
        return unixPermissions;
    }

    public void setUnixPermissions(String unixPermissions) {
        this.unixPermissions = unixPermissions;
    }

    public boolean getOverrideUnixPermissions() {
        return overrideUnixPermissions;
    }

    public void setOverrideUnixPermissions(boolean overrideUnixPermissions) {
        this.overrideUnixPermissions = overrideUnixPermissions;
    }

    public boolean getMacBinary() {
        return macBinary;
    }

    public void setMacBinary(boolean macBinary) {
        this.macBinary = macBinary;
    }

    /** The overwrite policy: see TargetCheck. */
    public int getTargetCheckKind() {
        return targetCheckKind;
    }

    public void setTargetCheckKind(int targetCheckKind) {
        this.targetCheckKind = targetCheckKind;
    }

    public String getUninstallPath() {
        return uninstallPath;
    }

    public void setUninstallPath(String uninstallPath) {
        this.uninstallPath = uninstallPath;
    }

    /** A file action shows the name it installs as. */
    public String getVisualNameSelf() {
        return getDestinationName();
    }

    /** The folder this action installs into, ending in a separator. */
    public String getDestinationPath() {
        if (visualParent instanceof FileAction && !(visualParent instanceof GhostDirectory)) {
            FileAction parent = (FileAction) visualParent;
            return parent.getDestinationPath() + parent.getDestinationName() + File.separator;
        }
        String installDir = visualParent instanceof GhostDirectory && ((GhostDirectory) visualParent).getDestinationFolder() != null ? ((GhostDirectory) visualParent).getDestinationFolder().getPath() : variableFacade.substitute("$USER_INSTALL_DIR$");
        return installDir.endsWith(File.separator) ? installDir : installDir + File.separator;
    }

    public String makeDestinationPath() {
        return variableFacade.substitute(getDestinationPath() + getDestinationName());
    }

    /** The action whose folder this action installs into, or null at the top. */
    public Action getDestinationAction() {
        return visualParent instanceof Action ? (Action) visualParent : null;
    }

    public String makeSourcePath() {
        return pathManager.getSubstitutedFilePath(getSourcePath()) + File.separator + getSourceName();
    }

    public String makeRawSourcePath() {
        return pathManager.getSubstitutedFilePath(getRawSourcePath()) + File.separator + getSourceName();
    }

    public boolean hasRawSource() {
        return getRawSourcePath() != null && !getRawSourcePath().equals("") && getSourceName() != null && !getSourceName().equals("");
    }

    public boolean isSourceAvailable() {
        return hasRawSource() && new File(makeSourcePath()).exists();
    }

    /** Whether the designer should read the source again (it is there to read). */
    public boolean shouldUpdatePiece() {
        return isSourceAvailable();
    }

    public void updatePieceSelf() {
    }

    public long getSizeSelf() {
        return 0L;
    }

    public String makeZipArchivePath() {
        return makeZipArchivePath(false);
    }

    /**
     * The entry of the source in the installer's archive: the stored source path with its
     * access path variables as plain folder names ("$IA_PROJECT_DIR$/files" gives
     * "IA_PROJECT_DIR/files") and / separators, then the source name. The alternate path is the
     * source name alone, at the top of the archive.
     */
    public String makeZipArchivePath(boolean alternate) {
        String name = getSourceName() == null ? "" : getSourceName();
        String path = getRawSourcePath();
        if (alternate || path == null || path.equals("")) {
            return name;
        }
        path = path.replace('\\', '/').replace("$", "").replace(":", "");
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        if (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        return name.equals("") ? path : path + "/" + name;
    }

    /** The archive entry of the source (see makeZipArchivePath). */
    public String getResourcePath() {
        return makeZipArchivePath();
    }

    /** Writes the source into the installer's archive under makeZipArchivePath(). */
    public void zipTo(ZGBuildOutputStream out, Hashtable jarEntryCache) {
        try {
            out.addEntry(new BuildEntry(makeZipArchivePath(), 8, -1L, makeSourcePath()), true);
        } catch (IOException e) {
            BuildMessages.getInstance().addError(getVisualNameSelf(), null, null, "Zipping of " + makeSourcePath() + " has failed: " + e.getMessage());
        }
    }

    public FileActionContext getFileActionContext() {
        return new FileActionContext(getInstaller());
    }

    /** The overwrite check for this action's destination file. */
    public TargetCheck createTargetCheck() {
        return new TargetCheck(makeDestinationPath(), getTargetCheckKind());
    }

    public void setFileModificationTimestamp(String path, long time) {
        new File(path).setLastModified(time);
    }

    public static boolean deleteFile(String path) {
        return new File(path).delete();
    }

    /** The last part of a path, as the designer shows it. */
    public String trimVisualName(String path) {
        int i = Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
        return path.substring(i + 1);
    }

    /** Hands the installed file to the uninstaller, which asks its action to remove it. */
    public void registerUninstallableFile(UninstallableFile file) {
        Uninstaller.getInstance().addUninstallableFile(file);
    }

    public boolean isInClasspath() {
        return false;
    }

    public FileAction rootOfClasspath() {
        return null;
    }
}
