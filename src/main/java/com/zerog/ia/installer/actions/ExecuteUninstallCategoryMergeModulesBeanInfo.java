/*
 * Supplies JavaBeans metadata for ExecuteUninstallCategoryMergeModules. getBeanDescriptor resolves
 * the action class by name and caches it in a static field. When not running in the installer, it
 * also attaches the designer customizer class, cached the same way. getScriptProperties asks the
 * action once for its property names, giving the one-element array with "dummy", and returns that
 * same array on later calls.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;

import unnamed.SystemUtil;

public class ExecuteUninstallCategoryMergeModulesBeanInfo extends SimpleScriptBeanInfo
{
    /**
     * Stays null until the first getScriptProperties call; the array stored then is handed to
     * every later caller without being copied.
     */
    private static String[] scriptProperties;
    public static Class actionClass;
    public static Class customizerClass;
    
    public BeanDescriptor getBeanDescriptor() {
        // In the installer runtime the descriptor carries no customizer, so the designer class is
        // never looked up.
        if (SystemUtil.isInstallerRuntime()) {
            return new BeanDescriptor(ExecuteUninstallCategoryMergeModulesBeanInfo.actionClass = ((ExecuteUninstallCategoryMergeModulesBeanInfo.actionClass != null) ? ExecuteUninstallCategoryMergeModulesBeanInfo.actionClass : classForName("com.zerog.ia.installer.actions.ExecuteUninstallCategoryMergeModules")), null);
        }
        // Each class is resolved only while its cached field is still null; a class that cannot be
        // found surfaces as NoClassDefFoundError.
        return new BeanDescriptor(ExecuteUninstallCategoryMergeModulesBeanInfo.actionClass = ((ExecuteUninstallCategoryMergeModulesBeanInfo.actionClass != null) ? ExecuteUninstallCategoryMergeModulesBeanInfo.actionClass : classForName("com.zerog.ia.installer.actions.ExecuteUninstallCategoryMergeModules")), customizerClass = ((ExecuteUninstallCategoryMergeModulesBeanInfo.customizerClass != null) ? ExecuteUninstallCategoryMergeModulesBeanInfo.customizerClass : classForName("com.zerog.ia.designer.customizers.AExecuteUninstallCategoryMergeModules")));
    }
    
    public String[] getScriptProperties() {
        if (ExecuteUninstallCategoryMergeModulesBeanInfo.scriptProperties == null) {
            // getSerializableProperties creates a new array on each call, but only the first
            // result is stored.
            ExecuteUninstallCategoryMergeModulesBeanInfo.scriptProperties = ExecuteUninstallCategoryMergeModules.getSerializableProperties();
        }
        return ExecuteUninstallCategoryMergeModulesBeanInfo.scriptProperties;
    }
    
    public static Class classForName(final String s) {
        try {
            return Class.forName(s);
        }
        catch (ClassNotFoundException ex) {
            // Keeps the ClassNotFoundException as the cause of the unchecked error it throws.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
        }
    }
}
