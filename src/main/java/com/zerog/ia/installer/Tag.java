/*
 * Equality and hashing both derive from tagName alone, so two Tag objects with the same name are
 * interchangeable as map keys or set members.
 */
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

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Tag)) {
            return false;
        }
        String other = ((Tag) o).tagName;
        // Two nameless tags are equal, and a nameless tag never equals a named one.
        return tagName == null ? other == null : tagName.equals(other);
    }

    public int hashCode() {
        // Renaming changes the hash, so rename a tag only while no hash-based collection holds it.
        return tagName == null ? 0 : tagName.hashCode();
    }
}
