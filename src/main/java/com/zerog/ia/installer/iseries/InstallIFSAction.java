/*
 * The panel action in which the user chooses the IFS folder the product is installed into; the
 * folder chosen goes into $OS400_INSTALL_DIR$, the destination of the IFS restore actions.
 */
package com.zerog.ia.installer.iseries;

import com.zerog.util.IAResourceBundle;

import unnamed.ActionRegistry;
import unnamed.ZeroGFeatures;

public class InstallIFSAction extends AbstractIFSChooser {
    public static final String visualName = IAResourceBundle.getValue("Designer.Action.InstallIFSAction.visualName");
    public static final String INSTALL_DIR_VARIABLE = "$OS400_INSTALL_DIR$";

    static {
        ActionRegistry.register(InstallIFSAction.class, visualName, "com/zerog/ia/designer/images/actions/panelIcon.png");
    }

    public InstallIFSAction() {
        setInstallPanelClassName("com.zerog.ia.installer.installpanels.InstallIFSActionPanel");
        setTitle(IAResourceBundle.getValue("InstallIFSAction.title"));
        setPrompt(IAResourceBundle.getValue("InstallIFSAction.prompt"));
        setDefaultPath("/QIBM/ProdData/$PRODUCT_NAME$");
    }

    public static String[] getSerializableProperties() {
        return new String[]{"title", "prompt", "additionalText", "defaultPath", "canManuallyEnterPath", "searchForFile", "defaultFile", "ruleExpression"};
    }

    public static boolean canBeDisplayed() {
        return ZeroGFeatures.isFeatureEnabled(ZeroGFeatures.ISERIES);
    }

    public boolean hasInstallPermissions() {
        return canBeDisplayed();
    }

    public String getVisualNameSelf() {
        return visualName;
    }
}
