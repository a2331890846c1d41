/*
 * A dynamic variable: a value registered in VariableManager under the name getVariableName() returns. Setting the
 * variable calls update; reading it reads toString.
 */
package unnamed;

public interface ZeroGDynamicVariable extends ZeroGUpdatableValue
{
    public String getVariableName();
}
