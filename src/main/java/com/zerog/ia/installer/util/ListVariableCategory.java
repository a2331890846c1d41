package com.zerog.ia.installer.util;

import java.util.ArrayList;

/** A category of the variables the designer lists (standard, magic folders, the project's own...): its name, kind, and variables as {name, description} pairs. */
public class ListVariableCategory {
    private final String name;
    private final short type;
    private ArrayList children = new ArrayList();

    public ListVariableCategory(String name, short type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public short getType() {
        return type;
    }

    public void addVariable(String[] variable) {
        children.add(variable);
    }

    public ArrayList getChildren() {
        return children;
    }

    public void setChildren(ArrayList children) {
        this.children = children;
    }

    public String toString() {
        return name;
    }
}
