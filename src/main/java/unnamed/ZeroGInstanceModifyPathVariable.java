/*
 * Holds the IA_INSTANCE_MODIFY_PATH value. Both setters store only after setEnabled(true) and
 * ignore null, so until then toString returns "".
 */
package unnamed;

public class ZeroGInstanceModifyPathVariable extends ZeroGAbstractDynamicVariable
{
    private boolean enabled = false;
    private Object value = "";

    public ZeroGInstanceModifyPathVariable(ZeroGVariableSource variableSource)
    {
        super(variableSource);
    }

    public String getVariableName()
    {
        return "IA_INSTANCE_MODIFY_PATH";
    }

    /**
     * Identical to setValueFromOutside; neither setter checks the value's type.
     */
    public void setValueDuringInstall(Object newValue)
    {
        if (enabled)
        {
            storeValue(newValue);
        }
    }

    public void setValueFromOutside(Object newValue)
    {
        if (enabled)
        {
            storeValue(newValue);
        }
    }

    private void storeValue(Object newValue)
    {
        if (newValue != null)
        {
            value = newValue;
        }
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
