/*
 * Describes the program action to the bean framework. In the designer the action is paired with
 * its dashboard class, while at installer runtime no customizer is given. Script properties come
 * from the action's serializable list and are cached in a static after the first call.
 */
package com.zerog.ia.installer.iseries;

import com.zerog.ia.designer.iseries.i5OSProgramDashboard;
import com.zerog.ia.installer.actions.ExpandFileBeanInfo;
import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;
import java.util.Vector;

import unnamed.SystemUtil;

public class i5OSProgramBeanInfo extends SimpleScriptBeanInfo
{

    private static String scriptProperties[];
    
    public BeanDescriptor getBeanDescriptor()
    {
        if(SystemUtil.isInstallerRuntime())
            return new BeanDescriptor(i5OSProgram.class, 
                    null);
        else
            return new BeanDescriptor(i5OSProgram.class, 
                    i5OSProgramDashboard.class);
    }

    public String[] getScriptProperties()
    {
        if(scriptProperties == null)
            scriptProperties = i5OSProgram.getSerializableProperties();
        return scriptProperties;
    }
    

    public static Vector getActionAndPanelClassResources()
        throws Throwable
        {
            // Merges the iSeries class resources with those of the expand-file action into one
            // vector.
            Vector resources = i5OSClassResourcesInfo.getClassResources();
            resources.addAll(ExpandFileBeanInfo.getActionAndPanelClassResources());
            return resources;
        }
    
}
