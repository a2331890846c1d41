package com.zerog.ia.installer.context;

import com.zerog.ia.installer.Installer;

import java.io.IOException;

import unnamed.ArchiveResources;

/**
 * What a file action installs from and with: the installer's resource archive and the
 * project's file settings (permissions, modification times).
 */
public class FileActionContext {
    private final Installer installer;

    public FileActionContext(Installer installer) {
        this.installer = installer;
    }

    public FileActionResource getFileActionResource(String entryName) throws IOException {
        return ArchiveResources.getInstance().getResource(entryName);
    }

    /** 0 installed files get the time of installing, 1 the time kept in the archive, 2 a set time. */
    public int getFileModificationTimestampBehavior() {
        return installer.getFileModificationTimestampBehavior();
    }

    public long getFileModificationTimestamp() {
        return installer.getFileModificationTimestamp();
    }

    public String getUnixPermissions() {
        return installer.getUnixPermissions();
    }

    public String getMacOSXPermissions() {
        return installer.getMacOSXPermissions();
    }
}
