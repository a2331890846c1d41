/*
 * Edits the install type of an IBM i project: the installer runs on the host itself (Local) or on
 * another machine that reaches the host over the network (Remote).
 */
package com.zerog.ia.installer.iseries.util;

import java.beans.PropertyEditorSupport;

public class i5OSInstallTypePropertyEditor extends PropertyEditorSupport {
    public static final String LOCAL = "Local";
    public static final String REMOTE = "Remote";

    public String[] getTags() {
        return new String[]{LOCAL, REMOTE};
    }

    public void setAsText(String text) {
        if (!LOCAL.equals(text) && !REMOTE.equals(text)) {
            throw new IllegalArgumentException(text);
        }
        setValue(text);
    }
}
