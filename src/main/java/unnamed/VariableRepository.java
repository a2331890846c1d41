/*
 * Where a VariableStringResolver looks variables up.
 */
package unnamed;

public interface VariableRepository
{
    public Object getVariable(String name);

    /** The value's string form, or null when the variable is not set. */
    public String getVariableString(String name);
}
