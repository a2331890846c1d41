package com.zerog.ia.installer.util;

/**
 * A line of the bill of materials the build writes: a source path, its name in the archive,
 * whether it is a folder, and its Unix permissions.
 */
public class BOMEntry {
    private final String sourcePath;
    private final String archiveName;
    private final boolean directory;
    private final String permissions;

    public BOMEntry(String sourcePath, String archiveName, boolean directory, String permissions) {
        this.sourcePath = sourcePath;
        this.archiveName = archiveName;
        this.directory = directory;
        this.permissions = permissions;
    }

    public String getSourcePath() {
        return sourcePath;
    }

    public String getArchiveName() {
        return archiveName;
    }

    public boolean isDirectory() {
        return directory;
    }

    public String getPermissions() {
        return permissions;
    }
}
