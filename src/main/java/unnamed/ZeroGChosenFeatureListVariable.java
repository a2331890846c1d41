/*
 * CHOSEN_FEATURE_LIST: the names of the features of the selected install set, comma separated.
 * c() rebuilds it; values set on it are ignored, since it follows the selection.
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
        c();
    }

    public String a()
    {
        return "CHOSEN_FEATURE_LIST";
    }

    public void a(Object newValue)
    {
    }

    public void b(Object newValue)
    {
    }

    public void c()
    {
        StringBuffer list = new StringBuffer();
        InstallSet selectedSet = b().getSelectedInstallSet();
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
