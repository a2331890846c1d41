/*
 * CHOSEN_FEATURE_LIST: the names of the features of the selected install set, comma separated.
 * rebuild() rebuilds it; values set on it are ignored, since it follows the selection.
 */
package unnamed;

import com.zerog.ia.installer.InstallBundle;
import com.zerog.ia.installer.InstallSet;

import java.util.Enumeration;

public class ZeroGChosenFeatureListVariable extends ZeroGAbstractDynamicVariable
{
    private String value = "";

    public ZeroGChosenFeatureListVariable(ZeroGVariableSource variableSource)
    {
        super(variableSource);
        rebuild();
    }

    public String getVariableName()
    {
        return "CHOSEN_FEATURE_LIST";
    }

    public void setValueDuringInstall(Object newValue)
    {
    }

    public void setValueFromOutside(Object newValue)
    {
    }

    public void rebuild()
    {
        StringBuffer list = new StringBuffer();
        InstallSet selectedSet = getVariableSource().getSelectedInstallSet();
        if (selectedSet != null)
        {
            for (Enumeration bundles = selectedSet.getInstallBundles(); bundles.hasMoreElements();)
            {
                if (list.length() > 0)
                {
                    list.append(",");
                }
                list.append(((InstallBundle)bundles.nextElement()).getBundleName());
            }
        }
        value = list.toString();
    }

    public String toString()
    {
        return value;
    }
}
