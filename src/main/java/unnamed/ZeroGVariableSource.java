/*
 * The variable source the dynamic variables work against: the install sets and features of the
 * running installer (supplied by the runtime's registry, which extends this class) and the variables
 * of VariableManager.
 */
package unnamed;

import com.zerog.ia.installer.InstallBundle;
import com.zerog.ia.installer.InstallSet;
import com.zerog.ia.installer.util.VariableManager;

public abstract class ZeroGVariableSource
{
    /** The install set selected now, or null. */
    public abstract InstallSet getSelectedInstallSet();

    /** Selects the given install set. */
    public abstract void selectInstallSet(InstallSet installSet);

    /** The custom install set, emptied of features, ready to be filled and selected. */
    public abstract InstallSet getEmptyCustomInstallSet();

    /** The install set with this short name or set name, or null. */
    public abstract InstallSet getInstallSetByName(String name);

    /** The feature with this short name, or null. */
    public abstract InstallBundle getFeatureByName(String name);

    /** The variable of this name: a registered dynamic variable itself, or the stored value. */
    public Object getVariable(String name)
    {
        return VariableManager.getInstance().getVariable(name);
    }

    /** Removes the stored value of this name. */
    public void removeVariable(String name)
    {
        VariableManager.getInstance().removeVariable(name);
    }

    public Object getStoredValue(String name)
    {
        return VariableManager.getInstance().getStoredValue(name);
    }

    public void storeValue(String name, Object value)
    {
        VariableManager.getInstance().storeValue(name, value);
    }
}
