package com.zerog.ia.installer;

import com.zerog.ia.installer.util.magicfolders.MagicFolder;

/**
 * A magic folder as the install tree shows it: what is placed under it installs into that folder.
 * It is the root folder action of the files below it: it installs nothing itself and has no
 * source to zip.
 */
public class GhostDirectory extends FileAction {
    private MagicFolder destinationFolder;

    public GhostDirectory() {
        visualChildren = new java.util.Vector();
    }

    public GhostDirectory(MagicFolder folder) {
        this();
        destinationFolder = folder;
    }

    /** A folder always holds a list of children, empty when the project file stores none. */
    public void setVisualChildrenVector(java.util.Vector children) {
        super.setVisualChildrenVector(children);
        if (visualChildren == null) {
            visualChildren = new java.util.Vector();
        }
    }

    public MagicFolder getDestinationFolder() {
        return destinationFolder;
    }

    public void setDestinationFolder(MagicFolder folder) {
        destinationFolder = folder;
    }

    /** The folder's id, as the project file stores it. */
    public int getDestinationFolderId() {
        return destinationFolder == null ? -1 : destinationFolder.getId();
    }

    public void setDestinationFolderId(int id) {
        destinationFolder = MagicFolder.get(id);
    }

    public static String[] getSerializableProperties() {
        return new String[]{"destinationFolderId"};
    }

    public boolean supportsRules() {
        return false;
    }

    public IAStatus installSelf() {
        return new IAStatus(this, 95);
    }

    public void zipTo(com.zerog.resources.ZGBuildOutputStream out, java.util.Hashtable jarEntryCache) {
    }

    public String getVisualNameSelf() {
        return destinationFolder == null ? "?" : destinationFolder.getPath();
    }
}
