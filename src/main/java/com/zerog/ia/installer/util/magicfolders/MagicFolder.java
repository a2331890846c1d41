package com.zerog.ia.installer.util.magicfolders;

/**
 * A well-known folder of the target system, looked up by its id
 * (16: the user's desktop, as the Windows shell numbers it; 994: the user's desktop on Mac OS X).
 */
public class MagicFolder {
    // a folder that stands for several places searched in turn (getPath lists them)
    protected MagicFolder(String paths, boolean severalPlaces) {
        this(paths);
    }
    // a folder named by a path that may hold variables
    private String variableName;

    public static MagicFolder forVariablePath(String variableName) {
        MagicFolder folder = new MagicFolder(com.zerog.ia.installer.util.VariableFacade.getInstance().substitute(variableName));
        folder.variableName = variableName;
        return folder;
    }

    /** The folder's path as written, with its variables ($USER_INSTALL_DIR$...). */
    public String getVariableName() {
        return variableName != null ? variableName : path;
    }
    // the folder's id and equality, for the designer's magic-folder tree and moves
    /** The id the folder is looked up by (the first one naming the same path), or -1. */
    public int getId() {
        int[] ids = {INSTALL_DIR, DESKTOP, MACOSX_DESKTOP, ShortcutsMF.SHORTCUTS, 157, 996};
        for (int i = 0; i < ids.length; i++) {
            MagicFolder f = get(ids[i]);
            if (f != null && f.path.equals(path)) {
                return ids[i];
            }
        }
        return -1;
    }

    public boolean equals(Object o) {
        return o instanceof MagicFolder && String.valueOf(path).equals(String.valueOf(((MagicFolder) o).path));
    }

    public int hashCode() {
        return String.valueOf(path).hashCode();
    }
    /** The folder the product is installed to: $USER_INSTALL_DIR$. */
    public static final int INSTALL_DIR = 155;
    public static final int DESKTOP = 16;
    public static final int MACOSX_DESKTOP = 994;

    private final String path;

    private MagicFolder(String path) {
        this.path = path;
    }

    /** @return the folder with this id, or null for an id this system has no folder for */
    public static MagicFolder get(int id) {
        switch (id) {
            case INSTALL_DIR: //
                return new InstallDirMF();
            case ShortcutsMF.SHORTCUTS: //
                return new ShortcutsMF();
            case 157: // the root of the system drive
                return new SystemDriveRootMF();
            case 996: // the home of the Java VM the installer runs with
                return new JavaHomeMF();
            case DESKTOP:
            case MACOSX_DESKTOP: // shown as its variable; the installer sets $DESKTOP$ to the user's Desktop
                return new MagicFolder("$DESKTOP$");
            default:
                return null;
        }
    }


    /** The folder's path, its variables substituted now (a folder read with the script names them before they are set). */
    public String getPath() {
        return com.zerog.ia.installer.util.VariableFacade.getInstance().substitute(path);
    }
}
