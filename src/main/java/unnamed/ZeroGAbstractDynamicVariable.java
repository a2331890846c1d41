/*
 * Base of the dynamic variables that work against a ZeroGVariableSource variable source. a(Object) takes a value
 * set during the install (update calls it); b(Object) takes a value set from outside the project (a
 * response file or -D property). a(String)/b(String) log a message or an error, and a(name, value)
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

    public abstract String a();

    public abstract void a(Object newValue);

    public abstract void b(Object newValue);

    public ZeroGVariableSource b()
    {
        return variableSource;
    }

    public void update(Object newValue)
    {
        a(newValue);
    }

    public void a(String message)
    {
        ZeroGLog.g(a() + ": " + message);
    }

    public void b(String message)
    {
        ZeroGLog.i(a() + ": " + message);
    }

    public void a(String name, String value)
    {
        b().storeValue(name, value);
    }

    public String toString()
    {
        Object value = b().getStoredValue(a());
        return value == null ? "" : value.toString();
    }
}
