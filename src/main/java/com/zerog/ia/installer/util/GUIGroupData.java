/*
 * Holds the settings of one user input group as plain properties, with no checks on the values
 * set. Caption, label and control styling each pair a font and colours with use-default flags that
 * start true; the matching set methods take all of a part's values at once and derive each flag
 * from whether its argument is null. getSerializableProperties names only the type, caption,
 * components, bidi option and the two layout flags, leaving every font and colour setting out.
 */
package com.zerog.ia.installer.util;

import java.awt.Color;
import java.awt.Font;
import java.util.Vector;

/**
 * One group of a user input panel: its type (FILE_CHOOSER, TEXT_FIELD, CHECK_BOXES, COMBO_BOX),
 * caption, components (GUIComponentData), bidi option and the fonts and colours of its caption,
 * labels and controls (each either the default or its own).
 */
public class GUIGroupData extends com.zerog.ia.script.AbstractScriptObject {
    /**
     * Codes for groupType; a new group is a FILE_CHOOSER until setGroupType says otherwise.
     */
    public static final int FILE_CHOOSER = 0;
    public static final int TEXT_FIELD = 1;
    public static final int CHECK_BOXES = 2;
    public static final int COMBO_BOX = 3;

    private int groupType = FILE_CHOOSER;
    private String caption = "";
    /**
     * Never null through setComponents; getComponents hands out this same vector, so changes made
     * through it change the group.
     */
    private Vector components = new Vector();
    private int bidiOption = 0;
    private boolean labelsBeside = false;
    private boolean subComponentsShouldBeHidden = false;
    /**
     * Each part's flags are true and its fonts and colours null until its set method gives them
     * values.
     */
    private boolean useDefaultCaptionsFontSettings = true;
    private boolean useDefaultCaptionsFontColor = true;
    private Font captionsFont;
    private Color captionsFontColor;
    private boolean useDefaultLabelsFontSettings = true;
    private boolean useDefaultLabelsFontColor = true;
    private Font labelsFont;
    private Color labelsFontColor;
    private boolean useDefaultControlsFontSettings = true;
    private boolean useDefaultControlsFontColor = true;
    private boolean useDefaultControlsBackgroundColor = true;
    private Font controlsFont;
    private Color controlsFontColor;
    private Color controlsBackgroundColor;

    public static String[] getSerializableProperties() {
        return new String[]{"groupType", "caption", "components", "bidiOption", "labelsBeside", "subComponentsShouldBeHidden"};
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public Vector getComponents() {
        return components;
    }

    public void setComponents(Vector components) {
        // A null vector is replaced by an empty one, so callers can iterate the components without
        // a null check.
        this.components = components == null ? new Vector() : components;
    }

    public int getBidiOption() {
        return bidiOption;
    }

    public void setBidiOption(int bidiOption) {
        this.bidiOption = bidiOption;
    }

    public boolean getLabelsBeside() {
        return labelsBeside;
    }

    public void setLabelsBeside(boolean labelsBeside) {
        this.labelsBeside = labelsBeside;
    }

    public boolean isSubComponentsShouldBeHidden() {
        return subComponentsShouldBeHidden;
    }

    public void setSubComponentsShouldBeHidden(boolean hidden) {
        this.subComponentsShouldBeHidden = hidden;
    }

    public boolean isUseDefaultCaptionsFontSettings() {
        return useDefaultCaptionsFontSettings;
    }

    public boolean isUseDefaultCaptionsFontColor() {
        return useDefaultCaptionsFontColor;
    }

    public Font getCaptionsFont() {
        return captionsFont;
    }

    public Color getCaptionsFontColor() {
        return captionsFontColor;
    }

    /** Gives the caption its own font and colour (null keeps the default colour). */
    public void setCaptionsFont(Font font, Color color) {
        // Each flag follows its own argument: setCaptionsFont(null, Color.RED) keeps the default
        // font but gives the caption red text, and calling it with both null returns to the
        // defaults.
        useDefaultCaptionsFontSettings = font == null;
        useDefaultCaptionsFontColor = color == null;
        captionsFont = font;
        captionsFontColor = color;
    }

    public boolean isUseDefaultLabelsFontSettings() {
        return useDefaultLabelsFontSettings;
    }

    public boolean isUseDefaultLabelsFontColor() {
        return useDefaultLabelsFontColor;
    }

    public Font getLabelsFont() {
        return labelsFont;
    }

    public Color getLabelsFontColor() {
        return labelsFontColor;
    }

    public void setLabelsFont(Font font, Color color) {
        // Same rule as for captions: a null font or colour puts that setting back to the default.
        useDefaultLabelsFontSettings = font == null;
        useDefaultLabelsFontColor = color == null;
        labelsFont = font;
        labelsFontColor = color;
    }

    public boolean isUseDefaultControlsFontSettings() {
        return useDefaultControlsFontSettings;
    }

    public boolean isUseDefaultControlsFontColor() {
        return useDefaultControlsFontColor;
    }

    public boolean isUseDefaultControlsBackgroundColor() {
        return useDefaultControlsBackgroundColor;
    }

    public Font getControlsFont() {
        return controlsFont;
    }

    public Color getControlsFontColor() {
        return controlsFontColor;
    }

    public Color getControlsBackgroundColor() {
        return controlsBackgroundColor;
    }

    public void setControlsFont(Font font, Color color, Color background) {
        // Three independent flags, so controls can keep the default font and colour while having
        // their own background.
        useDefaultControlsFontSettings = font == null;
        useDefaultControlsFontColor = color == null;
        useDefaultControlsBackgroundColor = background == null;
        controlsFont = font;
        controlsFontColor = color;
        // Values are stored even when null, so each getter returns null exactly when its matching
        // use-default flag is true.
        controlsBackgroundColor = background;
    }
}
