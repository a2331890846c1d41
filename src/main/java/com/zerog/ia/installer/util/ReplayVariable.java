package com.zerog.ia.installer.util;

/**
 * A variable the response file records, with the title of the step that set it. As an excluded
 * variable its operation says how it is written: 2 left out, 3 written blank, 4 written with the
 * replacement value; 1 (the default) written as it is.
 */
public class ReplayVariable {
    private String title;
    private String variableName;
    private int currentOperation;

    public ReplayVariable(String title, String variableName) {
        this(title, variableName, 1);
    }

    public ReplayVariable(String title, String variableName, int currentOperation) {
        this.title = title == null ? "" : title;
        this.variableName = variableName;
        this.currentOperation = currentOperation;
    }

    public String getTitle() {
        return title;
    }

    public String getVariableName() {
        return variableName;
    }

    public int getCurrentOperation() {
        return currentOperation;
    }

    /** Equal when title and name are equal. */
    public boolean equals(Object obj) {
        if (!(obj instanceof ReplayVariable)) {
            return false;
        }
        ReplayVariable other = (ReplayVariable) obj;
        return title.equals(other.title)
                && (variableName == null ? other.variableName == null : variableName.equals(other.variableName));
    }

    public int hashCode() {
        return title.hashCode() ^ (variableName == null ? 0 : variableName.hashCode());
    }
}
