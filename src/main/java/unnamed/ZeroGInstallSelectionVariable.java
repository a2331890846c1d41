/*
 * Base for variables whose value selects install sets or features. Subclasses decide in applyValue
 * how a value changes the selection; on success this class rebuilds CHOSEN_INSTALL_SET and the
 * numbered CHOSEN_INSTALL_FEATURE_n and BUNDLE_n variables, their NUM and LIST totals, and then
 * calls rebuild() on CHOSEN_FEATURE_LIST. The constructor runs this refresh once, so the variables match
 * whatever set is already selected.
 */
package unnamed;

import com.zerog.ia.installer.InstallBundle;
import com.zerog.ia.installer.InstallSet;

import java.util.Enumeration;

public abstract class ZeroGInstallSelectionVariable extends ZeroGAbstractDynamicVariable
{
    public ZeroGInstallSelectionVariable(ZeroGVariableSource variableSource)
    {
        super(variableSource);
        updateFromSelectedSet();
    }

    public abstract boolean applyValue(Object newValue);

    public void setValueDuringInstall(Object newValue)
    {
        if (applyValue(newValue))
        {
            updateFromSelectedSet();
        }
        else
        {
            logMessage((new StringBuffer("Invalid value: '")).append(newValue).append("'. Unable to update feature variables.").toString());
        }
    }

    public void setValueFromOutside(Object newValue)
    {
        // Accepted only while ZeroGInstallMode.isUninstaller() holds and ZeroGInstallMode.getMode() is 1 or 3; any other state throws.
        if (ZeroGInstallMode.isUninstaller() && (ZeroGInstallMode.getMode() == 1 || ZeroGInstallMode.getMode() == 3))
        {
            if (applyValue(newValue))
            {
                updateFromSelectedSet();
            }
            else
            {
                logMessage((new StringBuffer("Invalid value: '")).append(newValue).append("'. Unable to update feature variables.").toString());
            }
            return;
        }
        throw new UnsupportedOperationException((new StringBuffer("The ")).append(getVariableName()).append(" variable is NOT supported at uninstall time.")
                .toString());
    }

    public void updateFromSelectedSet()
    {
        InstallSet selectedSet = getVariableSource().getSelectedInstallSet();
        if (selectedSet == null)
        {
            logMessage("No install set has been selected. Unable to update feature variables.");
        }
        else
        {
            updateFeatureVariables(selectedSet.getShortName(), selectedSet.getInstallBundles());
        }
    }

    /**
     * For bundles A and B this sets FEATURE_1=A, FEATURE_2=B, both NUM=2 and LIST="A,B". The same
     * values go to the BUNDLE_ names.
     */
    public void updateFeatureVariables(String setName, Enumeration bundles)
    {
        logMessage("Updating all feature variables.");
        setChosenInstall("SET", setName);
        int count = 0;
        StringBuffer featureList = new StringBuffer("");
        while (bundles.hasMoreElements())
        {
            InstallBundle bundle = (InstallBundle)bundles.nextElement();
            featureList.append(bundle.getShortName());
            if (bundles.hasMoreElements())
            {
                featureList.append(",");
            }
            ++count;
            setFeatureAndBundle(Integer.toString(count), bundle.getShortName());
        }
        setFeatureAndBundle("NUM", Integer.toString(count));
        setFeatureAndBundle("LIST", featureList.toString());
        // Must run after the new values are written, because it starts scanning just past count.
        clearChosenFeaturesFrom(count);
        updateChosenFeatureList();
    }

    private void updateChosenFeatureList()
    {
        Object featureListVariable = getVariableSource().getVariable("CHOSEN_FEATURE_LIST");
        if (featureListVariable instanceof ZeroGChosenFeatureListVariable)
        {
            ((ZeroGChosenFeatureListVariable)featureListVariable).rebuild();
        }
    }

    private Object getChosenInstallFeature(int index)
    {
        String name = (new StringBuffer("CHOSEN_INSTALL_FEATURE_")).append(index).toString();
        return getVariableSource().getVariable(name);
    }

    private void setFeatureAndBundle(String suffix, String value)
    {
        setChosenInstall((new StringBuffer("FEATURE_")).append(suffix).toString(), value);
        setChosenInstall((new StringBuffer("BUNDLE_")).append(suffix).toString(), value);
    }

    private void setChosenInstall(String suffix, String value)
    {
        String name = (new StringBuffer("CHOSEN_INSTALL_")).append(suffix).toString();
        // A null value goes to getVariableSource().removeVariable(name) rather than being stored as a value.
        if (value == null)
        {
            getVariableSource().removeVariable(name);
        }
        else
        {
            storePlainValue(name, value);
        }
    }

    // Removes leftover feature variables beyond the current count
    private void clearChosenFeaturesFrom(int count)
    {
        // Stops at the first missing or blank FEATURE_n. With count 2 and old entries 3 and 4
        // present, both are cleared and 5 ends the loop.
        int index = count + 1;
        for (Object feature = getChosenInstallFeature(index); feature != null && !feature.toString().trim().equals(""); feature = getChosenInstallFeature(index))
        {
            setFeatureAndBundle(Integer.toString(index), null);
            ++index;
        }
    }
}
