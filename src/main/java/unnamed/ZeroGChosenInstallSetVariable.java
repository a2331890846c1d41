/*
 * Maps a CHOSEN_INSTALL_SET value to an install set by its string form and selects it.
 */
package unnamed;

import com.zerog.ia.installer.InstallSet;

public class ZeroGChosenInstallSetVariable extends ZeroGInstallSelectionVariable
{
    public ZeroGChosenInstallSetVariable(ZeroGVariableSource variableSource)
    {
        super(variableSource);
    }

    public String getVariableName()
    {
        return "CHOSEN_INSTALL_SET";
    }

    /**
     * False when no set matches, which makes ZeroGInstallSelectionVariable skip the feature variable refresh. A null
     * value fails at toString.
     */
    public boolean applyValue(Object newValue)
    {
        boolean found = false;
        InstallSet installSet = getVariableSource().getInstallSetByName(newValue.toString());
        found = installSet != null;
        if (found)
        {
            getVariableSource().selectInstallSet(installSet);
        }
        else
        {
            logError((new StringBuffer("Unable to find the specified install set: ")).append(newValue.toString()).toString());
        }
        return found;
    }
}
