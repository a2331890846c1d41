/*
 * Holds the IA_INSTANCE_MANAGEMENT_OPTION value (NEW: install a new instance, MODIFY: modify the
 * one chosen). Like the instance path and number, it stores a value only while enabled and
 * ignores null, so until then toString returns "".
 */
package unnamed;

public class OptionVariable extends ZeroGAbstractDynamicVariable
{
    private boolean enabled = false;
    private Object value = "";

    public OptionVariable(ZeroGVariableSource variableSource)
    {
        super(variableSource);
    }

    public String getVariableName()
    {
        return "IA_INSTANCE_MANAGEMENT_OPTION";
    }

    public void setValueDuringInstall(Object newValue)
    {
        if (enabled && newValue != null)
        {
            value = newValue;
        }
    }

    public void setValueFromOutside(Object newValue)
    {
        setValueDuringInstall(newValue);
    }

    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

    public String toString()
    {
        return value.toString();
    }
}
