// Stand-in for the maker's manifest (DIM) library: a component manifest, read from a plain file
// (see DimFactory). Each section holds the entries of its key.
package com.installshield.dim;

public interface IDeveloperInstallationManifest {
    public IDimInfo getInfo();

    /** "file" entries: "source -> destination", the source an absolute path. */
    public IDimSection getFileSystem() throws DimException;

    /** "variable" entries: "NAME = value". */
    public IDimSection getRuntimeVariables() throws DimException;

    public IDimSection getEnvironment() throws DimException;

    public IDimSection getWindowsRegistry() throws DimException;

    public IDimSection getSecurity() throws DimException;

    public IDimSection getWebServers() throws DimException;

    public IDimSection getDatabaseServers() throws DimException;
}
