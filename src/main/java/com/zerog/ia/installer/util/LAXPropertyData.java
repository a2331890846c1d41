/*
 * Holds one launcher setting as a name, a value and an optional comment; name and comment are
 * fixed by the constructor, while setPropertyValue can replace the value later.
 */
package com.zerog.ia.installer.util;

/** A setting of a launcher (.lax file): its name and value (which may name variables). */
public class LAXPropertyData {
    private String propertyName;
    private String propertyValue;
    private String comment;

    public LAXPropertyData(String propertyName, String propertyValue, String comment) {
        // The two-argument constructor leaves comment null; this one sets name and value through
        // it first.
        this(propertyName, propertyValue);
        this.comment = comment;
    }

    public String getComment() {
        return comment;
    }

    public LAXPropertyData(String propertyName, String propertyValue) {
        this.propertyName = propertyName;
        this.propertyValue = propertyValue;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public String getPropertyValue() {
        return propertyValue;
    }

    public void setPropertyValue(String propertyValue) {
        this.propertyValue = propertyValue;
    }
}
