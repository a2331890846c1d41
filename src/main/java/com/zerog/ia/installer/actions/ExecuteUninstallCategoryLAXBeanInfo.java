/*
 * Supplies JavaBeans metadata for ExecuteUninstallCategoryLAX. getBeanDescriptor loads the action
 * class by name into a static cache. It adds the designer customizer class only when not running
 * inside the installer. getScriptProperties copies the action's property list, the single name
 * "dummy", into a static field on first use and returns it afterwards.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;

import unnamed.SystemUtil;

public class ExecuteUninstallCategoryLAXBeanInfo extends SimpleScriptBeanInfo
{
    /**
     * Stays null until the first getScriptProperties call; afterwards the same array instance is
     * shared by all callers.
     */
    private static String[] scriptProperties;
    public static Class actionClass;
    public static Class customizerClass;
    
    public BeanDescriptor getBeanDescriptor() {
        // The installer-runtime branch leaves the customizer null and never resolves its class.
        if (SystemUtil.isInstallerRuntime()) {
            return new BeanDescriptor(ExecuteUninstallCategoryLAXBeanInfo.actionClass = ((ExecuteUninstallCategoryLAXBeanInfo.actionClass != null) ? ExecuteUninstallCategoryLAXBeanInfo.actionClass : classForName("com.zerog.ia.installer.actions.ExecuteUninstallCategoryLAX")), null);
        }
        // Class.forName runs only while a cached field is still null; later calls reuse the stored
        // Class objects.
        return new BeanDescriptor(ExecuteUninstallCategoryLAXBeanInfo.actionClass = ((ExecuteUninstallCategoryLAXBeanInfo.actionClass != null) ? ExecuteUninstallCategoryLAXBeanInfo.actionClass : classForName("com.zerog.ia.installer.actions.ExecuteUninstallCategoryLAX")), customizerClass = ((ExecuteUninstallCategoryLAXBeanInfo.customizerClass != null) ? ExecuteUninstallCategoryLAXBeanInfo.customizerClass : classForName("com.zerog.ia.designer.customizers.AExecuteUninstallCategoryLAX")));
    }
    
    public String[] getScriptProperties() {
        if (ExecuteUninstallCategoryLAXBeanInfo.scriptProperties == null) {
            // Only the array from this first call is kept, even though each call to
            // getSerializableProperties builds a new one.
            ExecuteUninstallCategoryLAXBeanInfo.scriptProperties = ExecuteUninstallCategoryLAX.getSerializableProperties();
        }
        return ExecuteUninstallCategoryLAXBeanInfo.scriptProperties;
    }
    
    public static Class classForName(final String s) {
        try {
            return Class.forName(s);
        }
        catch (ClassNotFoundException ex) {
            // Rethrows a missing class as an unchecked NoClassDefFoundError, with the checked
            // exception attached as its cause.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
        }
    }
}
