/*
 * Bean info for UCustomAction that omits the customizer when running inside the installer and
 * attaches the designer customizer otherwise. Both classes are loaded by name and cached in static
 * fields. Script properties come from CustomAction's serialized properties, fetched once and
 * cached.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;

import unnamed.SystemUtil;

public class UCustomActionBeanInfo
    extends SimpleScriptBeanInfo
{

    public UCustomActionBeanInfo()
    {
    }

    public BeanDescriptor getBeanDescriptor()
    {
        BeanDescriptor beandescriptor;
        // With this runtime branch, the customizer class AUCustomAction is never loaded by name
        // inside the installer.
        if(SystemUtil.isInstallerRuntime())
            beandescriptor = new BeanDescriptor(com.zerog.ia.installer.actions.UCustomActionBeanInfo.uCustomActionClass == null ? (com.zerog.ia.installer.actions.UCustomActionBeanInfo.uCustomActionClass = classForName("com.zerog.ia.installer.actions.UCustomAction")) : com.zerog.ia.installer.actions.UCustomActionBeanInfo.uCustomActionClass, null);
        else
            beandescriptor = new BeanDescriptor(com.zerog.ia.installer.actions.UCustomActionBeanInfo.uCustomActionClass == null ? (com.zerog.ia.installer.actions.UCustomActionBeanInfo.uCustomActionClass = classForName("com.zerog.ia.installer.actions.UCustomAction")) : com.zerog.ia.installer.actions.UCustomActionBeanInfo.uCustomActionClass, com.zerog.ia.installer.actions.UCustomActionBeanInfo.customizerClass == null ? (com.zerog.ia.installer.actions.UCustomActionBeanInfo.customizerClass = classForName("com.zerog.ia.designer.customizers.AUCustomAction")) : com.zerog.ia.installer.actions.UCustomActionBeanInfo.customizerClass);
        return beandescriptor;
    }

    public String[] getScriptProperties()
    {
        // Reuses CustomAction's list, so this action scripts the same properties as CustomAction.
        if(scriptProperties == null)
            scriptProperties = CustomAction.getSerializableProperties();
        return scriptProperties;
    }

    /**
     * Rethrows ClassNotFoundException as NoClassDefFoundError, keeping the original as its cause.
     */
    public static Class classForName(String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch(ClassNotFoundException e)
        {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }

    /**
     * Start null and are filled on first use by getBeanDescriptor.
     */
    public static Class uCustomActionClass = null;
    public static Class customizerClass = null;
    private static String scriptProperties[];

}
