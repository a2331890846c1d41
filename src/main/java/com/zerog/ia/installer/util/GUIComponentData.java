package com.zerog.ia.installer.util;

import java.util.Vector;

/**
 * One component of a user input group: its label, the variable it sets, its default value (or,
 * in a choice, whether it starts selected), its bidi option and, in a choice, the sub-groups shown
 * with it.
 */
public class GUIComponentData extends com.zerog.ia.script.AbstractScriptObject {
    private String label = "";
    private String variableName = "";
    private String defaultValue = "";
    private boolean defaultSelected = false;
    private int bidiOption = 0;
    private Vector subGroups = new Vector();

    public static String[] getSerializableProperties() {
        return new String[]{"label", "variableName", "defaultValue", "defaultSelected", "bidiOption", "subGroups"};
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getVariableName() {
        return variableName;
    }

    public void setVariableName(String variableName) {
        this.variableName = variableName;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    /** The default value with its variables substituted, as the group shows it. */
    public String getDefaultValue(GUIGroupData group) {
        return VariableFacade.getInstance().substitute(defaultValue);
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public boolean isDefaultSelected() {
        return defaultSelected;
    }

    public void setDefaultSelected(boolean defaultSelected) {
        this.defaultSelected = defaultSelected;
    }

    public int getBidiOption() {
        return bidiOption;
    }

    public void setBidiOption(int bidiOption) {
        this.bidiOption = bidiOption;
    }

    public Vector getSubGroups() {
        return subGroups;
    }

    public void setSubGroups(Vector subGroups) {
        this.subGroups = subGroups == null ? new Vector() : subGroups;
    }
}
