/*
 * Handles CHOSEN_INSTALL_FEATURE_LIST: each name from the comma list is looked up and added as a
 * feature to the set from getVariableSource().getEmptyCustomInstallSet(), which is then selected. ZeroGInstallSelectionVariable then refreshes the feature
 * variables.
 */
package unnamed;

import com.zerog.ia.installer.InstallBundle;
import com.zerog.ia.installer.InstallSet;

import java.util.Iterator;

public class ZeroGChosenInstallFeatureListVariable extends ZeroGInstallSelectionVariable
{
    public ZeroGChosenInstallFeatureListVariable(ZeroGVariableSource variableSource)
    {
        super(variableSource);
    }

    public String getVariableName()
    {
        return "CHOSEN_INSTALL_FEATURE_LIST";
    }

    public boolean applyValue(Object newValue)
    {
        InstallSet installSet = getVariableSource().getEmptyCustomInstallSet();
        addFeatures(newValue.toString(), installSet);
        getVariableSource().selectInstallSet(installSet);
        // Always true, even when some or all names are unknown.
        return true;
    }

    private void addFeatures(String featureList, InstallSet installSet)
    {
        Iterator iterator = ZeroGTokenList.split(featureList, ",").applyToEach("trim").iterator();
        while (iterator.hasNext())
        {
            String featureName = iterator.next().toString();
            InstallBundle bundle = getVariableSource().getFeatureByName(featureName);
            if (bundle == null)
            {
                // Unknown names are logged and skipped, so the remaining names are still added.
                ZeroGLog.error((new StringBuffer("Unable to find feature set to the CHOSEN_INSTALL_FEATURE_LIST variable: ")).append(featureName).toString());
                continue;
            }
            installSet.addFeature(bundle);
        }
    }
}
