package com.zerog.ia.installer;

/**
 * How the installer tells its installed instances apart: by product ID alone, or (11) by product
 * ID and version, the version counting up to the part given (20: major, 21: minor, 22: revision,
 * anything else: the whole version).
 */
public class InstanceDefinition {
    private int instanceDefinitionBy;
    private int versionPartIdentifiesInstance;

    public int getInstanceDefinitionBy() {
        return instanceDefinitionBy;
    }

    public void setInstanceDefinitionBy(int value) {
        instanceDefinitionBy = value;
    }

    public int getVersionPartIdentifiesInstance() {
        return versionPartIdentifiesInstance;
    }

    public void setVersionPartIdentifiesInstance(int value) {
        versionPartIdentifiesInstance = value;
    }
}
