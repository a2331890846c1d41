/*
 * How the installer's window looks: its background image (and whether it is stretched to fit),
 * the decoration of its panels (1: an image beside the panels, 2: labels on a background image).
 */
package com.zerog.ia.installer.util;

/**
 * Plain holder of window settings: every property has a getter and a setter with no checks or
 * derived values, and every string starts empty rather than null.
 */
public class InstallFrameConfigurator {
    // the title of the uninstaller's window
    private String uninstallerTitle = "";

    public String getUninstallerTitle() {
        return uninstallerTitle;
    }

    public void setUninstallerTitle(String value) {
        // Takes the value as is; passing null makes getUninstallerTitle return null despite the
        // empty default.
        uninstallerTitle = value;
    }

    // the panels' background
    public java.awt.Color getBackgroundColor() {
        // Read from ZeroGColors on each call rather than stored, so there is no setter and the
        // value follows whatever that class returns.
        return unnamed.ZeroGColors.getBackgroundColor();
    }
    public static final int DECORATION_IMAGE = 1;
    public static final int DECORATION_LABELS = 2;

    /**
     * Path and name are stored separately and both start empty; the flag is kept independently of
     * them.
     */
    private boolean useBackgroundImage = false;
    private String backgroundImagePath = "";
    private String backgroundImageName = "";
    /**
     * Horizontal and vertical fitting are separate flags, both off by default.
     */
    private boolean fitBackgroundImageHorizontally = false;
    private boolean fitBackgroundImageVertically = false;
    /**
     * Defaults to 1, the image beside the panels.
     */
    private int decorationType = DECORATION_IMAGE;
    /**
     * Same flag, path and name trio as the window background, for the background behind the labels
     * of decoration 2.
     */
    private boolean useLabelBackgroundImage = false;
    private String labelBackgroundImagePath = "";
    private String labelBackgroundImageName = "";

    public boolean getUseBackgroundImage() {
        return useBackgroundImage;
    }

    public void setUseBackgroundImage(boolean value) {
        useBackgroundImage = value;
    }

    public String getBackgroundImagePath() {
        return backgroundImagePath;
    }

    public void setBackgroundImagePath(String value) {
        backgroundImagePath = value;
    }

    public String getBackgroundImageName() {
        return backgroundImageName;
    }

    public void setBackgroundImageName(String value) {
        backgroundImageName = value;
    }

    public boolean getFitBackgroundImageHorizontally() {
        return fitBackgroundImageHorizontally;
    }

    public void setFitBackgroundImageHorizontally(boolean value) {
        fitBackgroundImageHorizontally = value;
    }

    public boolean getFitBackgroundImageVertically() {
        return fitBackgroundImageVertically;
    }

    public void setFitBackgroundImageVertically(boolean value) {
        fitBackgroundImageVertically = value;
    }

    public int getDecorationType() {
        return decorationType;
    }

    public void setDecorationType(int value) {
        // Stored as given, with no check against DECORATION_IMAGE or DECORATION_LABELS.
        decorationType = value;
    }

    public boolean getUseLabelBackgroundImage() {
        return useLabelBackgroundImage;
    }

    public void setUseLabelBackgroundImage(boolean value) {
        useLabelBackgroundImage = value;
    }

    public String getLabelBackgroundImagePath() {
        return labelBackgroundImagePath;
    }

    public void setLabelBackgroundImagePath(String value) {
        labelBackgroundImagePath = value;
    }

    public String getLabelBackgroundImageName() {
        return labelBackgroundImageName;
    }

    public void setLabelBackgroundImageName(String value) {
        labelBackgroundImageName = value;
    }
}
