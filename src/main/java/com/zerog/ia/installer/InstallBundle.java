package com.zerog.ia.installer;

/**
 * A feature of the product: a named group of components that install sets choose.
 */
public class InstallBundle extends InstallPiece {
    // a feature's description and its sub-features (as the manifest import makes them)
    private String description = "";

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /** The visual children (empty for none). */
    public java.util.Vector getAllVisualChildren() {
        return getVisualChildrenVector() == null ? new java.util.Vector() : getVisualChildrenVector();
    }
    /** The feature's name as the user sees it. */
    public String getVisualNameSelf() {
        return getBundleName();
    }

    /** What the project file stores of a feature (its components are its install children). */
    public static String[] getSerializableProperties() {
        return new String[]{"shortName", "bundleName", "description", "installChildrenVector"};
    }

    private String shortName = "";
    private String bundleName = "";

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getBundleName() {
        return bundleName;
    }

    public void setBundleName(String bundleName) {
        this.bundleName = bundleName;
    }
}
