/*
 * Holds the IA_INSTALL_INSTANCE_NUM value, defaulting to "-1". Updates are ignored until
 * setEnabled(true), and null never replaces the stored value.
 */
package unnamed;

public class ZeroGInstanceNumberVariable extends ZeroGAbstractDynamicVariable
{
    private boolean enabled = false;
    private Object value = "-1";

    public ZeroGInstanceNumberVariable(ZeroGVariableSource variableSource)
    {
        super(variableSource);
    }

    public String getVariableName()
    {
        return "IA_INSTALL_INSTANCE_NUM";
    }

    /**
     * Identical to setValueFromOutside; the stored object keeps its own type and is read only through toString.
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
