package com.zerog.ia.installer;

/**
 * A component of the product: the unit that actions belong to and that is installed and
 * uninstalled as one.
 */
public class InstallComponent extends InstallPiece {
    /** What the project file stores of a component (the actions it installs are its install children). */
    public static String[] getSerializableProperties() {
        return new String[]{"shortName", "componentName", "installChildrenVector"};
    }

    // the component's names and version (major.minor.revision.subrevision)
    private String shortName = "";
    private String componentName = "";
    private int versionMajor;
    private int versionMinor;
    private int versionRevision;
    private int versionSubRevision;

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getComponentName() {
        return componentName;
    }

    public void setComponentName(String componentName) {
        this.componentName = componentName;
    }

    public int getVersionMajor() {
        return versionMajor;
    }

    public void setVersionMajor(int v) {
        versionMajor = v;
    }

    public int getVersionMinor() {
        return versionMinor;
    }

    public void setVersionMinor(int v) {
        versionMinor = v;
    }

    public int getVersionRevision() {
        return versionRevision;
    }

    public void setVersionRevision(int v) {
        versionRevision = v;
    }

    public int getVersionSubRevision() {
        return versionSubRevision;
    }

    public void setVersionSubRevision(int v) {
        versionSubRevision = v;
    }
}
