package com.zerog.ia.installer;

import com.zerog.ia.installer.util.VariableManager;

import java.util.Hashtable;

/**
 * The data of each installer running in this JVM, found from any of its pieces.
 */
public class InstallerMetaDataCache {
    public static final InstallerMetaDataCache instance = new InstallerMetaDataCache();

    private final Hashtable data = new Hashtable();

    /** The data of the piece's installer, made on first use; null for a piece without an installer. */
    public synchronized InstallerMetaData getMetaData(InstallPiece piece) {
        Installer installer = piece.getInstaller();
        if (installer == null) {
            return null;
        }
        InstallerMetaData metaData = (InstallerMetaData) data.get(installer);
        if (metaData == null) {
            metaData = new InstallerMetaData(installer, VariableManager.getInstance());
            data.put(installer, metaData);
        }
        return metaData;
    }
}
