package com.zerog.ia.installer.dim;

import com.zerog.ia.installer.InstallPiece;

/**
 * A reference in the install tree to a component manifest (DIM) file: the manifest's files are
 * installed where the reference sits. It cannot be cut, copied or edited in the tree.
 */
public class DIMReference extends InstallPiece {
    // build: where the manifest's files go, the variables given to it (PropertyData), its dependencies
    private String destinationPath = "";
    private java.util.Vector buildVariables = new java.util.Vector();
    private java.util.Vector runtimeVariables = new java.util.Vector();
    private java.util.Vector dimDependencies = new java.util.Vector();

    public String getDestinationPath() {
        return destinationPath;
    }

    public void setDestinationPath(String value) {
        destinationPath = value;
    }

    public java.util.Vector getBuildVariables() {
        return buildVariables;
    }

    public void setBuildVariables(java.util.Vector value) {
        buildVariables = value;
    }

    public java.util.Vector getRuntimeVariables() {
        return runtimeVariables;
    }

    public void setRuntimeVariables(java.util.Vector value) {
        runtimeVariables = value;
    }

    /** Other manifests this one needs (not supported by the build). */
    public java.util.Vector getDIMDependencies() {
        return dimDependencies;
    }

    public void setDIMDependencies(java.util.Vector value) {
        dimDependencies = value;
    }

    private String dimFilePath;
    private String dimName;

    public String getDimName() {
        return dimName;
    }

    public void setDimName(String dimName) {
        this.dimName = dimName;
    }

    public String getVisualNameSelf() {
        return dimName == null ? "DIM" : dimName;
    }


    public String getDimFilePath() {
        return dimFilePath;
    }

    public void setDimFilePath(String path) {
        dimFilePath = path;
    }

    public static String[] getSerializableProperties() {
        return new String[]{"dimFilePath", "dimName", "destinationPath", "buildVariables", "runtimeVariables"};
    }

    public boolean isReadOnly() {
        return true;
    }
}
