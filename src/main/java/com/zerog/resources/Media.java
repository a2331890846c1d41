package com.zerog.resources;

import com.zerog.ia.script.AbstractScriptObject;

/**
 * A distribution medium an installer may be split over: its name and its size in bytes.
 */
public class Media extends AbstractScriptObject {
    private String name;
    private long size;

    public static String[] getSerializableProperties() {
        return new String[]{"name", "size"};
    }

    public Media() {
    }

    public Media(String name, long size) {
        this.name = name;
        this.size = size;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String toString() {
        return name;
    }
}
