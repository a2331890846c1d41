package com.zerog.ia.installer;

/**
 * Another project that this project uses (e.g. a merge module): where its file is and what it
 * says of itself. The installer lists these as its suite objects.
 */
public abstract class Project extends InstallPiece {
    private String name;
    private String projectLocation;
    private String date;
    private String version;
    private String vendor;
    private String comment;
    private String inputLanguage;
    private boolean requiresServiceSupport;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProjectLocation() {
        return projectLocation;
    }

    public void setProjectLocation(String projectLocation) {
        this.projectLocation = projectLocation;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVendor() {
        return vendor;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getInputLanguage() {
        return inputLanguage;
    }

    public void setInputLanguage(String inputLanguage) {
        this.inputLanguage = inputLanguage;
    }

    public boolean getRequiresServiceSupport() {
        return requiresServiceSupport;
    }

    public void setRequiresServiceSupport(boolean requiresServiceSupport) {
        this.requiresServiceSupport = requiresServiceSupport;
    }

    /** The project the file at the project location holds, or null when it cannot be read. */
    public abstract Installer loadInstaller();

    public boolean supportsRules() {
        return false;
    }
}
