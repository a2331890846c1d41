package com.zerog.ia.installer;

import com.zerog.ia.script.AbstractScriptObject;

/**
 * A named tag that a build configuration can be associated with; tags are told apart by name.
 */
public class Tag extends AbstractScriptObject {
    private String tagName;

    public static String[] getSerializableProperties() {
        return new String[]{"tagName"};
    }

    public Tag() {
    }

    public Tag(String tagName) {
        this.tagName = tagName;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }
}
