package com.zerog.ia.installer.actions;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;

import unnamed.TargetFileEntry;
import unnamed.StreamUtil;

/**
 * Copies a folder tree on the target system.
 */
public class CopyDirectory {
    /**
     * Copies the folder to the destination path (which becomes the copy of the folder).
     *
     * @param subfolders     copy the folders inside too
     * @param keepTimestamps give the copies the times of their sources
     * @param check          the overwrite check of each file
     * @param listFolders    name the created folders in the result too
     * @return the paths created, parents before what they hold
     */
    public static Vector copyTree(File source, String destinationPath, boolean subfolders, boolean keepTimestamps, TargetFileEntry check, boolean listFolders) throws IOException {
        Vector created = new Vector();
        copy(source, new File(destinationPath), subfolders, keepTimestamps, check, listFolders, created);
        return created;
    }

    private static void copy(File source, File target, boolean subfolders, boolean keepTimestamps, TargetFileEntry check, boolean listFolders, Vector created) throws IOException {
        if (!target.exists()) {
            if (!target.mkdirs()) {
                throw new IOException("could not create " + target);
            }
            if (listFolders) {
                created.addElement(target.getPath());
            }
        }
        File[] files = source.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            File to = new File(target, files[i].getName());
            if (files[i].isDirectory()) {
                if (subfolders) {
                    copy(files[i], to, subfolders, keepTimestamps, check, listFolders, created);
                }
                continue;
            }
            check.setPath(to.getPath());
            check.setLastModified(files[i].lastModified());
            if (!check.check()) {
                continue;
            }
            FileInputStream in = new FileInputStream(files[i]);
            FileOutputStream out;
            try {
                out = new FileOutputStream(to);
            } catch (IOException e) {
                in.close();
                throw e;
            }
            StreamUtil.pipe(in, out, true, true);
            if (keepTimestamps) {
                to.setLastModified(files[i].lastModified());
            }
            created.addElement(to.getPath());
        }
        if (keepTimestamps) {
            target.setLastModified(source.lastModified());
        }
    }
}
