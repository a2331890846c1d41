package com.zerog.ia.installer.hosts;

import com.zerog.ia.installer.GhostDirectory;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import java.util.Enumeration;

/**
 * The target system's file system in the install tree: its children are the magic folders
 * (GhostDirectory) that files, folders and shortcuts install into.
 */
public class OSHost extends InstallHost {
    /** The tree node of the magic folder, made and added the first time it is asked for. */
    public GhostDirectory getGhostDirectory(MagicFolder folder) {
        Enumeration e = getVisualChildren();
        while (e != null && e.hasMoreElements()) {
            Object child = e.nextElement();
            if (child instanceof GhostDirectory && (folder == null ? ((GhostDirectory) child).getDestinationFolder() == null : folder.equals(((GhostDirectory) child).getDestinationFolder()))) {
                return (GhostDirectory) child;
            }
        }
        GhostDirectory ghost = new GhostDirectory(folder);
        addVisualChild(ghost);
        return ghost;
    }

    public String getVisualNameSelf() {
        return "OS";
    }
}
