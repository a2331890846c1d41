package com.zerog.ia.api.pub;

/**
 * A build target as a custom code builder sees it: the platform and whether installers with
 * and without a VM are built.
 */
public interface BuildTargetSettings {
    public String getPlatformName();

    public boolean isBuildWithVM();

    public boolean isBuildWithoutVM();

    public String getOutputDirectory();
}
