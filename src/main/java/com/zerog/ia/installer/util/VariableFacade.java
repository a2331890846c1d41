package com.zerog.ia.installer.util;

/**
 * The variable store as the actions see it; hands on to VariableManager.
 */
public class VariableFacade {
    // the names of the variables set
    public java.util.Enumeration getVariableNames() {
        return VariableManager.getInstance().getVariableNames();
    }
    // a value read from an HTML panel's form, without the direction marks the panel puts before its texts
    public Object setHTMLVariable(String name, String value) {
        return setVariable(name, value == null ? null : value.replaceAll("[\u202A\u202B]", ""));
    }
    private static VariableFacade instance = new VariableFacade();

    public static VariableFacade getInstance() {
        return instance;
    }

    public Object getVariable(String name) {
        return VariableManager.getInstance().getVariable(name);
    }

    public Object setVariable(String name, Object value) {
        return VariableManager.getInstance().setVariable(name, value);
    }

    /** $NAME$ substitution; unknown variables become "". */
    public String substitute(String text) {
        return VariableManager.getInstance().substitute(text);
    }

    /** $NAME$ substitution; keepUnknowns leaves references to unknown variables as they are. */
    public String substituteValue(String text, boolean keepUnknowns) {
        return VariableManager.getInstance().substituteValue(text, keepUnknowns);
    }
}
