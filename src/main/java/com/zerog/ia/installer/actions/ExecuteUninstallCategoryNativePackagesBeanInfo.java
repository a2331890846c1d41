/*
 * Supplies JavaBeans metadata for ExecuteUninstallCategoryNativePackages. getBeanDescriptor loads
 * the action class by name into a static cache. When the code is not running inside the installer,
 * it also pairs the action with a cached designer customizer class. getScriptProperties fetches
 * the action's single property name, "dummy", on first use, keeps the array in a static field, and
 * returns that same array afterwards.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;

import unnamed.SystemUtil;

public class ExecuteUninstallCategoryNativePackagesBeanInfo extends SimpleScriptBeanInfo
{
    /**
     * Null until the first getScriptProperties call; after that every caller shares the stored
     * array, so a change made by one caller is seen by all of them.
     */
    private static String[] scriptProperties;
    public static Class actionClass;
    public static Class customizerClass;
    
    public BeanDescriptor getBeanDescriptor() {
        // The installer-runtime path passes null for the customizer and never loads the designer
        // class.
        if (SystemUtil.isInstallerRuntime()) {
            return new BeanDescriptor(ExecuteUninstallCategoryNativePackagesBeanInfo.actionClass = ((ExecuteUninstallCategoryNativePackagesBeanInfo.actionClass != null) ? ExecuteUninstallCategoryNativePackagesBeanInfo.actionClass : classForName("com.zerog.ia.installer.actions.ExecuteUninstallCategoryNativePackages")), null);
        }
        // Class lookups happen only while the cached fields are null; later calls reuse the stored
        // Class objects without another lookup.
        return new BeanDescriptor(ExecuteUninstallCategoryNativePackagesBeanInfo.actionClass = ((ExecuteUninstallCategoryNativePackagesBeanInfo.actionClass != null) ? ExecuteUninstallCategoryNativePackagesBeanInfo.actionClass : classForName("com.zerog.ia.installer.actions.ExecuteUninstallCategoryNativePackages")), customizerClass = ((ExecuteUninstallCategoryNativePackagesBeanInfo.customizerClass != null) ? ExecuteUninstallCategoryNativePackagesBeanInfo.customizerClass : classForName("com.zerog.ia.designer.customizers.AExecuteUninstallCategoryNativePackages")));
    }
    
    public String[] getScriptProperties() {
        if (ExecuteUninstallCategoryNativePackagesBeanInfo.scriptProperties == null) {
            // Only the first array from getSerializableProperties is kept, even though that method
            // builds a new one per call.
            ExecuteUninstallCategoryNativePackagesBeanInfo.scriptProperties = ExecuteUninstallCategoryNativePackages.getSerializableProperties();
        }
        return ExecuteUninstallCategoryNativePackagesBeanInfo.scriptProperties;
    }
    
    public static Class classForName(final String s) {
        try {
            return Class.forName(s);
        }
        catch (ClassNotFoundException ex) {
            // Reports a missing class as an unchecked NoClassDefFoundError, with the checked
            // exception kept as its cause.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
        }
    }
}
