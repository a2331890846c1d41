/*
 * Makes a symbolic link to a file that the target action installs. The link's folder comes from
 * getDestinationFolder() and its name from destinationName; the path it points to comes from
 * getTargetPath(). installSelf creates the link and registers it for uninstall. When no
 * destination folder is set, the folder falls back to that of the GhostDirectory the action sits
 * under.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.Action;
import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.GhostDirectory;
import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.util.BindingWin32;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import java.io.File;

/**
 * Makes a shortcut (on this kind of system a symbolic link) named destinationName (when unset, as
 * the wizard leaves it, the target's name) in its destination folder to what its target action installs.
 */
public class CreateShortcut extends Action {
    /**
     * Only a FileAction or a MakeExecutable target yields a path; any other target, or none, makes
     * installSelf return ERROR without creating a link.
     */
    private Action targetAction;
    private String destinationName;
    private String shortcutName;
    private String args = "";
    private BindingWin32 shortcutIcon;
    private MagicFolder destinationFolder;

    public static String[] getSerializableProperties() {
        return new String[]{"targetAction", "destinationName", "shortcutName", "args", "shortcutIcon", "ruleExpression"};
    }

    public Action getTargetAction() {
        return targetAction;
    }

    public void setTargetAction(Action targetAction) {
        this.targetAction = targetAction;
    }

    public String getDestinationName() {
        return destinationName;
    }

    public void setDestinationName(String destinationName) {
        this.destinationName = destinationName;
    }

    /** The name the shortcut shows. */
    public String getShortcutName() {
        return shortcutName;
    }

    public void setShortcutName(String shortcutName) {
        this.shortcutName = shortcutName;
    }

    public String getArgs() {
        return args;
    }

    public void setArgs(String args) {
        this.args = args;
    }

    public BindingWin32 getShortcutIcon() {
        return shortcutIcon;
    }

    public void setShortcutIcon(BindingWin32 shortcutIcon) {
        this.shortcutIcon = shortcutIcon;
    }

    /** The folder the shortcut goes into: the one set, else the magic folder it sits under. */
    public MagicFolder getDestinationFolder() {
        if (destinationFolder == null && visualParent instanceof GhostDirectory) {
            return ((GhostDirectory) visualParent).getDestinationFolder();
        }
        return destinationFolder;
    }

    public void setDestinationFolder(MagicFolder destinationFolder) {
        this.destinationFolder = destinationFolder;
    }

    /** The path the shortcut points to: what the target installs. */
    public String getTargetPath() {
        // A FileAction computes its own destination path, while a MakeExecutable is placed
        // directly in the install folder. For example, with $USER_INSTALL_DIR$ set to /opt/app and
        // the name run, the path is /opt/app/run, joined with the system's separator.
        if (targetAction instanceof FileAction) {
            return ((FileAction) targetAction).makeDestinationPath();
        }
        if (targetAction instanceof MakeExecutable) {
            return variableFacade.substitute("$USER_INSTALL_DIR$") + File.separator + ((MakeExecutable) targetAction).getDestinationName();
        }
        return null;
    }

    public String getVisualNameSelf() {
        // The name shown for the action is destinationName, else shortcutName, else the literal
        // Shortcut.
        return destinationName != null ? destinationName : (shortcutName != null ? shortcutName : "Shortcut");
    }

    public IAStatus installSelf() throws Exception {
        String target = getTargetPath();
        MagicFolder folder = getDestinationFolder();
        // Without a target path or a folder there is nothing to link, so no file is touched.
        if (target == null || folder == null) {
            return new IAStatus(this, IAStatus.ERROR);
        }
        // For example, target /opt/app/run with no destinationName gives a link named run inside
        // the folder.
        File link = new File(folder.getPath(), destinationName != null ? destinationName : new File(target).getName());
        link.getParentFile().mkdirs();
        // Any file already at the link path is removed first, because createSymbolicLink throws
        // FileAlreadyExistsException when the path exists.
        link.delete();
        // An IOException or UnsupportedOperationException from link creation leaves installSelf
        // through its throws clause instead of as a status.
        java.nio.file.Files.createSymbolicLink(link.toPath(), new File(target).toPath());
        // The link's path is recorded so that uninstalling removes it.
        registerUninstallPath(link.getPath());
        return new IAStatus(this, IAStatus.SUCCESS);
    }
}
