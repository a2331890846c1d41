/*
 * Base of the dynamic variables that work against a ZeroGVariableSource variable source. setValueDuringInstall(Object) takes a value
 * set during the install (update calls it); setValueFromOutside(Object) takes a value set from outside the project (a
 * response file or -D property). logMessage(String)/logError(String) log a message or an error, and storePlainValue(name, value)
 * stores a plain value without going through any dynamic variable. Unless a subclass keeps its own
 * value, the variable reads the plain value stored under its name.
 */
package unnamed;

public abstract class ZeroGAbstractDynamicVariable implements ZeroGDynamicVariable
{
    private ZeroGVariableSource variableSource;

    public ZeroGAbstractDynamicVariable(ZeroGVariableSource variableSource)
    {
        this.variableSource = variableSource;
    }

    public abstract String getVariableName();

    public abstract void setValueDuringInstall(Object newValue);

    public abstract void setValueFromOutside(Object newValue);

    public ZeroGVariableSource getVariableSource()
    {
        return variableSource;
    }

    public void update(Object newValue)
    {
        setValueDuringInstall(newValue);
    }

    public void logMessage(String message)
    {
        ZeroGLog.debug(getVariableName() + ": " + message);
    }

    public void logError(String message)
    {
        ZeroGLog.error(getVariableName() + ": " + message);
    }

    public void storePlainValue(String name, String value)
    {
        getVariableSource().storeValue(name, value);
    }

    public String toString()
    {
        Object value = getVariableSource().getStoredValue(getVariableName());
        return value == null ? "" : value.toString();
    }
}
