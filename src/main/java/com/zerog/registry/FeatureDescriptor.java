package com.zerog.registry;

/**
 * A feature of an installed product in the product registry.
 */
public class FeatureDescriptor extends Descriptor {
    public FeatureDescriptor(String name, String installationPath) {
        super(name, installationPath);
    }
}
