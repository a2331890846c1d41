/*
 * Supplies JavaBeans metadata for ExecuteUninstallCategoryJEEArchive. getBeanDescriptor resolves
 * the action class by name and keeps it in a static field. Outside the installer runtime it
 * attaches the designer customizer class, which is cached the same way. getScriptProperties
 * fetches the action's property names on first use, giving the single entry "dummy", and returns
 * the same array from then on.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;

import unnamed.SystemUtil;

public class ExecuteUninstallCategoryJEEArchiveBeanInfo extends SimpleScriptBeanInfo
{
    /**
     * Null until the first getScriptProperties call; afterwards every caller receives this same
     * array instance, so changing it would affect all of them.
     */
    private static String[] scriptProperties;
    public static Class actionClass;
    public static Class customizerClass;
    
    public BeanDescriptor getBeanDescriptor() {
        // At installer runtime the descriptor is built with a null customizer, so the designer
        // customizer class is never loaded there.
        if (SystemUtil.isInstallerRuntime()) {
            return new BeanDescriptor(ExecuteUninstallCategoryJEEArchiveBeanInfo.actionClass = ((ExecuteUninstallCategoryJEEArchiveBeanInfo.actionClass != null) ? ExecuteUninstallCategoryJEEArchiveBeanInfo.actionClass : classForName("com.zerog.ia.installer.actions.ExecuteUninstallCategoryJEEArchive")), null);
        }
        // Each class is loaded by name only while its cached field is still null, then the field
        // is reused.
        return new BeanDescriptor(ExecuteUninstallCategoryJEEArchiveBeanInfo.actionClass = ((ExecuteUninstallCategoryJEEArchiveBeanInfo.actionClass != null) ? ExecuteUninstallCategoryJEEArchiveBeanInfo.actionClass : classForName("com.zerog.ia.installer.actions.ExecuteUninstallCategoryJEEArchive")), customizerClass = ((ExecuteUninstallCategoryJEEArchiveBeanInfo.customizerClass != null) ? ExecuteUninstallCategoryJEEArchiveBeanInfo.customizerClass : classForName("com.zerog.ia.designer.customizers.AExecuteUninstallCategoryJEEArchive")));
    }
    
    public String[] getScriptProperties() {
        if (ExecuteUninstallCategoryJEEArchiveBeanInfo.scriptProperties == null) {
            // getSerializableProperties builds a new array, but only this first result is kept.
            ExecuteUninstallCategoryJEEArchiveBeanInfo.scriptProperties = ExecuteUninstallCategoryJEEArchive.getSerializableProperties();
        }
        return ExecuteUninstallCategoryJEEArchiveBeanInfo.scriptProperties;
    }
    
    public static Class classForName(final String s) {
        try {
            return Class.forName(s);
        }
        catch (ClassNotFoundException ex) {
            // Converts a missing class into an unchecked NoClassDefFoundError that keeps the
            // ClassNotFoundException as its cause.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
        }
    }
}
