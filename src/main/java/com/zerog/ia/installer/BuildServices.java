package com.zerog.ia.installer;

import com.zerog.ia.designer.build.BuildConfiguration;

import java.io.File;

/**
 * What the build offers the builders of install pieces: the build log (messages by key,
 * "Designer.Builder.<key>" in the resource strings), files added to the installer's resources,
 * to a merge module or to the files the build writes out, and the configuration being built.
 */
public interface BuildServices {
    public void logError(InstallPiece piece, String key);

    public void logException(InstallPiece piece, String key, Exception e);

    public void logMessage(InstallPiece piece, String key);

    public void logMessageWithValue(InstallPiece piece, String key, String value);

    /** Adds a file to the installer's resources under the archive folder given. */
    public void addFile(File file, String archiveFolder);

    /** Adds a file to the merge module's resources under the archive folder given. */
    public void addMergeModuleFile(File file, String archiveFolder);

    /** Adds a file the build writes out beside the installers. */
    public void addTargetFile(File file);

    public BuildConfiguration getBuildConfiguration();
}
