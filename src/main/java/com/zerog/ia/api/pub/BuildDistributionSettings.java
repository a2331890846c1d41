package com.zerog.ia.api.pub;

/**
 * The distribution being built as a custom code builder sees it: web, CD and merge module.
 */
public interface BuildDistributionSettings {
    public boolean isWebInstaller();

    public boolean isCdRomInstaller();

    public boolean isMergeModule();
}
