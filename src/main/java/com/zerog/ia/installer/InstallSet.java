package com.zerog.ia.installer;

import java.util.Enumeration;
import java.util.Vector;

/**
 * An install set: a named choice of features (InstallBundles) that the end user can install.
 */
public class InstallSet extends InstallPiece {
    // an install set's description; a feature added as an install child is one of its features
    private String description = "";

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void addInstallChild(InstallPiece piece) {
        super.addInstallChild(piece);
        if (piece instanceof InstallBundle && !getFeatures().contains(piece)) {
            addFeature((InstallBundle) piece);
        }
    }
    // name shown, feature removal and size
    public static String[] getSerializableProperties() {
        return new String[]{"shortName", "installSetName", "description", "features"};
    }

    public Vector getFeatures() {
        return features;
    }

    public void setFeatures(Vector features) {
        this.features = features == null ? new Vector() : features;
    }

    public String getVisualNameSelf() {
        return getInstallSetName();
    }

    public void removeFeature(InstallBundle bundle) {
        features.removeElement(bundle);
    }

    /** Bytes the set's features take (a piece in several features once). */
    public long getSize() {
        long size = 0L;
        java.util.Set counted = new java.util.HashSet();
        for (Enumeration e = getInstallBundles(); e.hasMoreElements();) {
            size += ((InstallBundle) e.nextElement()).getSize(counted);
        }
        return size;
    }

    public void resetSizeRead() {
        for (Enumeration e = getInstallBundles(); e.hasMoreElements();) {
            ((InstallBundle) e.nextElement()).resetSizeRead();
        }
    }
    private String shortName = "";
    private String installSetName = "";
    private Vector features = new Vector();

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getInstallSetName() {
        return installSetName;
    }

    public void setInstallSetName(String installSetName) {
        this.installSetName = installSetName;
    }

    /** Adds a feature to the set, once. */
    public void addFeature(InstallBundle bundle) {
        if (!features.contains(bundle)) {
            features.addElement(bundle);
        }
    }

    public Enumeration getInstallBundles() {
        return features.elements();
    }
}
