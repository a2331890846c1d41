/*
 * Defines a no-op uninstall category action for resources of type "mergemodule". Its static
 * initialiser loads the localized category name and registers the class with ActionRegistry under
 * that name with the uninstaller icon. Each instance sets the inherited resource type in its
 * constructor. installSelf returns null without doing any work, and the only scripted property is
 * a dummy string.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.IAStatus;
import com.zerog.util.IAResourceBundle;

import unnamed.ActionRegistry;

public class ExecuteUninstallCategoryMergeModules extends ExecuteUninstallAction
{
    /**
     * Read back only via getDummy; it is the single property named by getSerializableProperties.
     */
    private String dummy;
    public static final String categoryName;
    public static Class actionClass;
    
    public ExecuteUninstallCategoryMergeModules() {
        // Writes "mergemodule" into the field inherited from ExecuteUninstallAction.
        super.resourceType = "mergemodule";
    }
    
    public static String[] getSerializableProperties() {
        // A new array is returned on every call.
        return new String[] { "dummy" };
    }
    
    public void setDummy(final String dummy) {
        this.dummy = dummy;
    }
    
    public String getDummy() {
        return this.dummy;
    }
    
    public String getVisualNameSelf() {
        return ExecuteUninstallCategoryMergeModules.categoryName;
    }
    
    public IAStatus installSelf() throws Exception {
        // Performs nothing and reports null rather than a status object.
        return null;
    }
    
    public static boolean canBeDisplayed() {
        return true;
    }
    
    public static Class classForName(final String s) {
        try {
            return Class.forName(s);
        }
        catch (ClassNotFoundException ex) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
        }
    }
    
    static {
        // Must be assigned before register runs, since register takes this name as the category
        // label.
        categoryName = IAResourceBundle.getValue("UninstallPhase.execute.category.name.mergemodules");
        // Runs once per class initialisation; the class is resolved by name, and a failed lookup
        // throws NoClassDefFoundError, which makes initialisation fail.
        ActionRegistry.register(ExecuteUninstallCategoryMergeModules.actionClass = ((ExecuteUninstallCategoryMergeModules.actionClass != null) ? ExecuteUninstallCategoryMergeModules.actionClass : classForName("com.zerog.ia.installer.actions.ExecuteUninstallCategoryMergeModules")), ExecuteUninstallCategoryMergeModules.categoryName, "com/zerog/ia/designer/images/actions/uninstallerIcon.png");
    }
}
