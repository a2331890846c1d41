package com.zerog.ia.installer.util;

/**
 * Resolves one kind of variable reference in text: a name between a start and an end pattern
 * (such as $NAME$ or @NAME@). VariableFinder finds the references, resolveVariable gives a value.
 */
public abstract class VariableStringResolver {
    public abstract String getVariableStartPattern();

    public abstract String getVariableEndPattern();

    /**
     * The value of the reference (given with its patterns), or null when it is unknown. Sets
     * recursive[0] when the value is to be scanned for references again.
     */
    public abstract String resolveVariable(String variableReference, boolean[] recursive);
}
