package com.zerog.ia.installer.util.magicfolders.priv;

import com.zerog.ia.installer.util.magicfolders.MagicFolder;

/**
 * The entries of the installer's class path, listed with the path separator.
 */
public class ClassPathStringMF extends MagicFolder {
    public ClassPathStringMF() {
        super(System.getProperty("java.class.path", ""), true);
    }
}
