package com.zerog.ia.installer.util.magicfolders.priv;

import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import java.io.File;

/**
 * All volumes of the system: the file system roots, listed with the path separator.
 */
public class AllVolumesMF extends MagicFolder {
    public AllVolumesMF() {
        super(roots(), true);
    }

    private static String roots() {
        StringBuffer paths = new StringBuffer();
        File[] roots = File.listRoots();
        for (int i = 0; roots != null && i < roots.length; i++) {
            paths.append(i == 0 ? "" : File.pathSeparator).append(roots[i].getPath());
        }
        return paths.toString();
    }
}
