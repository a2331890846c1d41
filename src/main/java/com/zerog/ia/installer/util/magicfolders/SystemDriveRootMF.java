package com.zerog.ia.installer.util.magicfolders;

import java.io.File;

/**
 * The root of the system drive: the first file system root.
 */
public class SystemDriveRootMF extends MagicFolder {
    public SystemDriveRootMF() {
        super(File.listRoots().length > 0 ? File.listRoots()[0].getPath() : File.separator, false);
    }
}
