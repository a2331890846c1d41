package com.zerog.registry;

/**
 * An entry of the product registry: something installed, with its name and where it was
 * installed.
 */
public abstract class Descriptor {
    private final String name;
    private final String installationPath;

    protected Descriptor(String name, String installationPath) {
        this.name = name;
        this.installationPath = installationPath;
    }

    public String getName() {
        return name;
    }

    public String getInstallationPath() {
        return installationPath;
    }
}
