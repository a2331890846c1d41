package com.zerog.ia.installer;

/** Something of the project the designer's variable search looks into (and replaces variables in). */
public interface VariableSearchable {
    boolean isVariablePresentInInstallPiece(String variableName, boolean ignoreCase, boolean partialMatch, boolean doReplace, String replaceWith);

    /** How many matches the last search found here. */
    int getVariableSearchMatchesInInstallPiece();
}
