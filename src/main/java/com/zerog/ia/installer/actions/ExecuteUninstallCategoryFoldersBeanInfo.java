/*
 * Supplies JavaBeans metadata for the ExecuteUninstallCategoryFolders action. getBeanDescriptor
 * resolves the action class by name and caches it in a static field. Outside the installer runtime
 * it also pairs the action with a designer customizer class. getScriptProperties takes the
 * action's serializable property names once and keeps them in a static cache for later calls.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;

import unnamed.SystemUtil;

public class ExecuteUninstallCategoryFoldersBeanInfo extends SimpleScriptBeanInfo
{
    /**
     * Stays null until the first getScriptProperties call, then holds the array that every later
     * call returns.
     */
    private static String[] scriptProperties;
    public static Class actionClass;
    public static Class customizerClass;
    
    public BeanDescriptor getBeanDescriptor() {
        // In the installer runtime the customizer class is never looked up, so a missing designer
        // customizer cannot fail this path.
        if (SystemUtil.isInstallerRuntime()) {
            // The assignment inside the conditional loads the class only when the static field is
            // still null, then reuses it on later calls.
            return new BeanDescriptor(ExecuteUninstallCategoryFoldersBeanInfo.actionClass = ((ExecuteUninstallCategoryFoldersBeanInfo.actionClass != null) ? ExecuteUninstallCategoryFoldersBeanInfo.actionClass : classForName("com.zerog.ia.installer.actions.ExecuteUninstallCategoryFolders")), null);
        }
        // Both classes are cached the same way; a missing class surfaces as NoClassDefFoundError
        // from classForName.
        return new BeanDescriptor(ExecuteUninstallCategoryFoldersBeanInfo.actionClass = ((ExecuteUninstallCategoryFoldersBeanInfo.actionClass != null) ? ExecuteUninstallCategoryFoldersBeanInfo.actionClass : classForName("com.zerog.ia.installer.actions.ExecuteUninstallCategoryFolders")), customizerClass = ((ExecuteUninstallCategoryFoldersBeanInfo.customizerClass != null) ? ExecuteUninstallCategoryFoldersBeanInfo.customizerClass : classForName("com.zerog.ia.designer.customizers.AExecuteUninstallCategoryFolders")));
    }
    
    public String[] getScriptProperties() {
        if (ExecuteUninstallCategoryFoldersBeanInfo.scriptProperties == null) {
            ExecuteUninstallCategoryFoldersBeanInfo.scriptProperties = ExecuteUninstallCategoryFolders.getSerializableProperties();
        }
        return ExecuteUninstallCategoryFoldersBeanInfo.scriptProperties;
    }
    
    public static Class classForName(final String s) {
        try {
            return Class.forName(s);
        }
        catch (ClassNotFoundException ex) {
            // Wraps the checked ClassNotFoundException in an unchecked error with the original as
            // its cause, so it can be called inside expressions without a try block.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
        }
    }
}
