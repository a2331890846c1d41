package com.zerog.ia.installer.util;

import com.zerog.ia.script.AbstractScriptObject;

/**
 * The older stored form of a variable passed to or read back from a merge module (name, value,
 * 0 input or 1 output, comment); projects still holding it are converted on reading.
 */
public class VariablePropertyDataIP extends AbstractScriptObject {
    private String name = "";
    private String value = "";
    private int type = 0;
    private String comment = "";

    public static String[] getSerializableProperties() {
        return new String[] {"name", "value", "type", "comment"};
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
