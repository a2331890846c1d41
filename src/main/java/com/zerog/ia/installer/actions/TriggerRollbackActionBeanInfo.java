/*
 * Bean info for TriggerRollbackAction that supplies a descriptor with no customizer. It reports
 * the action's serialized properties as script properties, fetched once and cached in a static
 * array.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;

/**
 A simple bean info class that allows the designer script to store the scriptProperty
 values.
 */
public class TriggerRollbackActionBeanInfo extends SimpleScriptBeanInfo
{

    public TriggerRollbackActionBeanInfo()
    {
    }

    public BeanDescriptor getBeanDescriptor()
    {
        // Loads the action class by name on first use and caches it in triggerRollbackActionClass.
        return new BeanDescriptor((triggerRollbackActionClass == null ? (triggerRollbackActionClass = classForName("com.zerog.ia.installer.actions.TriggerRollbackAction")) : triggerRollbackActionClass), null);
    }


    public String[] getScriptProperties()
    {
        if (scriptProperties == null)
        {
            // Filled on the first call only; later calls return the same array.
            scriptProperties = TriggerRollbackAction.getSerializableProperties();
        }
        return scriptProperties;
    }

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

    private static String[] scriptProperties;
    public static Class triggerRollbackActionClass;

}
