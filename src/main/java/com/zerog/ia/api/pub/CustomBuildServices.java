package com.zerog.ia.api.pub;

/**
 * The build services a custom code action's builder may use: add files the action needs, read
 * the build targets and distribution being built, and turn paths to and from access paths.
 */
public interface CustomBuildServices {
    /** Adds a file (a path, possibly with access path variables) the action needs, when it exists. */
    public void addDependency(String dependency);

    /** Adds a file the action needs. */
    public void setResourcePath(String resourcePath);

    public BuildTargetSettings[] getBuildTargetSettings();

    public BuildDistributionSettings getBuildDistributionSettings();

    public String createPathBasedOnAccessPath(String path);

    public String getSubstitutedFilePath(String path);
}
