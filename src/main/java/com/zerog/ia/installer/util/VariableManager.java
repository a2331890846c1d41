package com.zerog.ia.installer.util;

import java.util.Hashtable;
import java.util.Vector;

import unnamed.ZeroGDynamicVariable;
import unnamed.ZeroGVariableRepository;

/**
 * The installer's variable store: $NAME$ values and their substitution in strings.
 * Names are kept without their $ signs. A dynamic variable (ZeroGDynamicVariable) registered under a name answers
 * for that name: setting the variable updates it and reading it returns it (its toString is the
 * value). Plain values are stored apart, so a dynamic variable may keep its own value under its
 * name with storeValue.
 */
public class VariableManager implements ZeroGVariableRepository {
    // the stored variables whose names start with the prefix, as name=value lines
    public synchronized java.util.Enumeration getVariableNames() {
        return ((Hashtable) variables.clone()).keys();
    }

    /** Puts each stored variable with a text value into the properties. */
    public synchronized void exportTo(java.util.Properties properties) {
        for (java.util.Enumeration names = variables.keys(); names.hasMoreElements();) {
            Object name = names.nextElement();
            if (variables.get(name) instanceof String) {
                properties.put(name, variables.get(name));
            }
        }
    }

    public synchronized String getVariablesWithPrefix(String prefix) {
        StringBuffer lines = new StringBuffer();
        for (java.util.Enumeration names = variables.keys(); names.hasMoreElements();) {
            String name = (String) names.nextElement();
            if (name.startsWith(prefix)) {
                lines.append(name).append('=').append(variables.get(name)).append('\n');
            }
        }
        return lines.toString();
    }
    private static VariableManager instance = new VariableManager();

    private Hashtable variables = new Hashtable();
    private Hashtable dynamicVariables = new Hashtable();
    private Vector variableExceptions = new Vector();
    private Hashtable replaceValues = new Hashtable();
    private Vector resolvers = new Vector();

    public VariableManager() {
        variables.put("/", java.io.File.separator); // $/$ and $\$: the file separator
        variables.put("\\", java.io.File.separator);
        resolvers.add(new VariableStringResolver() {
            public String getVariableStartPattern() {
                return "$";
            }

            public String getVariableEndPattern() {
                return "$";
            }

            public String resolveVariable(String variableReference, boolean[] recursive) {
                recursive[0] = true;
                return getVariableString(variableReference);
            }
        });
    }

    public static VariableManager getInstance() {
        return instance;
    }

    /** The name without surrounding blanks and without one $ at each end: " $A$ " gives "A". */
    public static String normalizeVariableName(String name) {
        name = name.trim();
        if (name.startsWith("$")) {
            name = name.substring(1);
        }
        if (name.endsWith("$")) {
            name = name.substring(0, name.length() - 1);
        }
        return name;
    }

    /** Registers a dynamic variable under the name it gives; it answers for that name from now on. */
    public synchronized void registerDynamicVariable(ZeroGDynamicVariable variable) {
        dynamicVariables.put(normalizeVariableName(variable.getVariableName()), variable);
    }

    /**
     * Sets a variable. A dynamic variable is updated with the value (and null is returned);
     * otherwise the value is stored, null as "", and the previous stored value is returned. An
     * empty name sets nothing.
     */
    public synchronized Object setVariable(String name, Object value) {
        if (name == null || normalizeVariableName(name).equals("")) {
            return null;
        }
        String key = normalizeVariableName(name);
        ZeroGDynamicVariable dynamicVariable = (ZeroGDynamicVariable) dynamicVariables.get(key);
        if (dynamicVariable != null) {
            dynamicVariable.update(value);
            return null;
        }
        return variables.put(key, value == null ? "" : value);
    }

    /** The dynamic variable registered under the name, else the stored value, else null. */
    public synchronized Object getVariable(String name) {
        if (name == null) {
            return null;
        }
        String key = normalizeVariableName(name);
        Object dynamicVariable = dynamicVariables.get(key);
        return dynamicVariable != null ? dynamicVariable : variables.get(key);
    }

    public String getVariableString(String name) {
        Object value = getVariable(name);
        return value == null ? null : value.toString();
    }

    /** The stored value, leaving out dynamic variables. */
    public synchronized Object getStoredValue(String name) {
        return variables.get(normalizeVariableName(name));
    }

    /** Stores a value without passing it to a dynamic variable of that name; null removes it. */
    public synchronized void storeValue(String name, Object value) {
        if (value == null) {
            removeVariable(name);
        } else {
            variables.put(normalizeVariableName(name), value);
        }
    }

    /** Removes the stored value. */
    public synchronized void removeVariable(String name) {
        variables.remove(normalizeVariableName(name));
    }

    /** Replaces each $NAME$ in the text with its value; unknown variables become "" (in the designer they stay, so its panels show them). */
    public String substitute(String text) {
        return substituteValue(text, java.beans.Beans.isDesignTime());
    }

    /**
     * Replaces each $NAME$ in the text with its value, and the variables in that value in turn.
     * keepUnknowns leaves a reference to an unknown variable as it is; otherwise it becomes "".
     * Null gives "".
     */
    public String substituteValue(String text, boolean keepUnknowns) {
        return substituteValue(text, keepUnknowns, new Vector());
    }

    // expanding holds the references whose values are being substituted; one met again is left unresolved
    private String substituteValue(String text, boolean keepUnknowns, Vector expanding) {
        if (text == null) {
            return "";
        }
        StringBuffer result = new StringBuffer(text.length());
        int position = 0;
        while (position < text.length()) {
            VariableFinder finder = new VariableFinder(resolvers);
            if (!finder.find(text, position)) {
                result.append(text.substring(position));
                break;
            }
            int[] found = finder.getVariablePosition();
            result.append(text.substring(position, found[0]));
            String reference = text.substring(found[0], found[1]);
            boolean[] recursive = { false };
            String value = finder.getVariableResolver().resolveVariable(reference, recursive);
            if (value != null && recursive[0] && expanding.contains(reference)) {
                value = null;
            }
            if (value != null) {
                if (recursive[0]) {
                    expanding.addElement(reference);
                    result.append(substituteValue(value, keepUnknowns, expanding));
                    expanding.removeElement(reference);
                } else {
                    result.append(value);
                }
            } else if (keepUnknowns) {
                result.append(reference);
            }
            position = found[1];
        }
        return result.toString();
    }

    /** The variables the response file leaves out, blanks or replaces (ReplayVariables). */
    public Vector getVariableExceptions() {
        return variableExceptions;
    }

    public void setVariableExceptions(Vector exceptions) {
        variableExceptions = exceptions == null ? new Vector() : exceptions;
    }

    /** The value the response file writes for a replaced variable (operation 4), or null. */
    public Object getReplaceValue(String name) {
        return replaceValues.get(normalizeVariableName(name));
    }

    public void setReplaceValue(String name, Object value) {
        replaceValues.put(normalizeVariableName(name), value);
    }
}
