package com.zerog.ia.installer.util;

import com.zerog.ia.script.AbstractScriptObject;

import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

/**
 * A variable passed between an installer and a merge module: its name, the value (or the
 * parent's expression) passed in, its kind (0 input, 1 output, 2 the module's standard error,
 * 3 its standard output), a comment, and the phase it belongs to (1 install). Two atoms of one
 * name are the same variable.
 */
public class SubInstallerVariableAtom extends AbstractScriptObject {
    private String name = "";
    private String value = "";
    private int type = 0;
    private String comment = "";
    private int phase = 1;
    private boolean userDefined = true;

    public static String[] getSerializableProperties() {
        return new String[] {"name", "value", "type", "comment", "phase", "userDefined"};
    }

    public SubInstallerVariableAtom() {
    }

    /** The atom of a variable kept in the older form. */
    public SubInstallerVariableAtom(VariablePropertyDataIP old) {
        this(old.getName(), old.getValue(), old.getType(), old.getComment(), 1, true);
    }

    public SubInstallerVariableAtom(String name, String value, int type, String comment, int phase, boolean userDefined) {
        this.name = name;
        this.value = value;
        this.type = type;
        this.comment = comment;
        this.phase = phase;
        this.userDefined = userDefined;
    }

    /** Sorts the atoms by name. */
    public static void sort(Vector atoms) {
        Collections.sort(atoms, new Comparator() {
            public int compare(Object a, Object b) {
                return ((SubInstallerVariableAtom) a).getName().compareTo(((SubInstallerVariableAtom) b).getName());
            }
        });
    }

    public boolean equals(Object o) {
        return o instanceof SubInstallerVariableAtom && String.valueOf(name).equals(String.valueOf(((SubInstallerVariableAtom) o).name));
    }

    public int hashCode() {
        return String.valueOf(name).hashCode();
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

    public int getPhase() {
        return phase;
    }

    public void setPhase(int phase) {
        this.phase = phase;
    }

    public boolean getUserDefined() {
        return userDefined;
    }

    public void setUserDefined(boolean userDefined) {
        this.userDefined = userDefined;
    }
}
