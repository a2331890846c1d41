/*
 * Supplies JavaBeans metadata for ExecuteUninstallCategoryLinks. getBeanDescriptor resolves the
 * action class by name and caches it statically. Outside the installer runtime it also resolves
 * and caches the designer customizer class. getScriptProperties fetches the action's property
 * names, a single "dummy" entry, once, and afterwards returns that cached array.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;

import unnamed.SystemUtil;

public class ExecuteUninstallCategoryLinksBeanInfo extends SimpleScriptBeanInfo
{
    /**
     * Null until the first getScriptProperties call; from then on the same array is shared, so a
     * caller that changes it changes it for every caller.
     */
    private static String[] scriptProperties;
    public static Class actionClass;
    public static Class customizerClass;
    
    public BeanDescriptor getBeanDescriptor() {
        // At installer runtime the customizer is passed as null, and its class is never loaded.
        if (SystemUtil.isInstallerRuntime()) {
            return new BeanDescriptor(ExecuteUninstallCategoryLinksBeanInfo.actionClass = ((ExecuteUninstallCategoryLinksBeanInfo.actionClass != null) ? ExecuteUninstallCategoryLinksBeanInfo.actionClass : classForName("com.zerog.ia.installer.actions.ExecuteUninstallCategoryLinks")), null);
        }
        // The classes are looked up by name only while their static fields are null; later calls
        // reuse the stored values.
        return new BeanDescriptor(ExecuteUninstallCategoryLinksBeanInfo.actionClass = ((ExecuteUninstallCategoryLinksBeanInfo.actionClass != null) ? ExecuteUninstallCategoryLinksBeanInfo.actionClass : classForName("com.zerog.ia.installer.actions.ExecuteUninstallCategoryLinks")), customizerClass = ((ExecuteUninstallCategoryLinksBeanInfo.customizerClass != null) ? ExecuteUninstallCategoryLinksBeanInfo.customizerClass : classForName("com.zerog.ia.designer.customizers.AExecuteUninstallCategoryLinks")));
    }
    
    public String[] getScriptProperties() {
        if (ExecuteUninstallCategoryLinksBeanInfo.scriptProperties == null) {
            // Keeps only the first array returned by getSerializableProperties.
            ExecuteUninstallCategoryLinksBeanInfo.scriptProperties = ExecuteUninstallCategoryLinks.getSerializableProperties();
        }
        return ExecuteUninstallCategoryLinksBeanInfo.scriptProperties;
    }
    
    public static Class classForName(final String s) {
        try {
            return Class.forName(s);
        }
        catch (ClassNotFoundException ex) {
            // Turns a checked ClassNotFoundException into an unchecked NoClassDefFoundError that
            // keeps the original cause.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
        }
    }
}
