package com.zerog.ia.installer.util.magicfolders.priv;

import com.zerog.ia.installer.util.magicfolders.MagicFolder;

/**
 * The folders of a search path (such as $PATH), listed with the path separator.
 */
public class PathStringMF extends MagicFolder {
    public PathStringMF(String paths) {
        super(paths == null ? "" : paths, true);
    }
}
