/*
 * Describes the i5OSIFS action to the bean framework. Class objects are loaded by name on first
 * use and cached in static fields. At installer run time the bean descriptor names no customizer;
 * in the designer it names the dashboard class as the customizer. The script property list is the
 * serializable property list of i5OSIFS, cached after the first request.
 * getActionAndPanelClassResources gathers the classes the action needs from i5OSClassResourcesInfo
 * and ExpandFileBeanInfo, plus three further iSeries classes.
 */
package com.zerog.ia.installer.iseries;

import com.zerog.ia.installer.actions.ExpandFileBeanInfo;
import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;
import java.util.Vector;

import unnamed.SystemUtil;

public class i5OSIFSBeanInfo extends SimpleScriptBeanInfo
{
    /**
     * Filled on the first getScriptProperties call and shared by every instance after that.
     */
    private static String[] scriptProperties;
    public static Class i5OSIFSClass;
    public static Class dashboardClass;
    public static Class prodInfoImplClass;
    public static Class baseOverrideClass;
    public static Class overrideConsoleClass;
    
    public BeanDescriptor getBeanDescriptor() {
        // The customizer argument is null at installer run time, so the dashboard class is loaded
        // only outside the installer.
        return (SystemUtil.isInstallerRuntime() ? new BeanDescriptor((i5OSIFSBeanInfo.i5OSIFSClass == null) ? (i5OSIFSBeanInfo.i5OSIFSClass = loadClass("com.zerog.ia.installer.iseries.i5OSIFS")) : i5OSIFSBeanInfo.i5OSIFSClass, null) : new BeanDescriptor((i5OSIFSBeanInfo.i5OSIFSClass == null) ? (i5OSIFSBeanInfo.i5OSIFSClass = loadClass("com.zerog.ia.installer.iseries.i5OSIFS")) : i5OSIFSBeanInfo.i5OSIFSClass, (i5OSIFSBeanInfo.dashboardClass == null) ? (i5OSIFSBeanInfo.dashboardClass = loadClass("com.zerog.ia.designer.iseries.i5OSIFSDashboard")) : i5OSIFSBeanInfo.dashboardClass));
    }
    
    public String[] getScriptProperties() {
        if (i5OSIFSBeanInfo.scriptProperties == null) {
            i5OSIFSBeanInfo.scriptProperties = i5OSIFS.getSerializableProperties();
        }
        return i5OSIFSBeanInfo.scriptProperties;
    }
    
    public static Vector getActionAndPanelClassResources() throws Throwable {
        final Vector vector = i5OSClassResourcesInfo.getClassResources();
        // Appends to the vector returned by i5OSClassResourcesInfo, then adds the product info
        // class and the two library override classes.
        vector.addAll(ExpandFileBeanInfo.getActionAndPanelClassResources());
        vector.addElement((i5OSIFSBeanInfo.prodInfoImplClass == null) ? (i5OSIFSBeanInfo.prodInfoImplClass = loadClass("com.zerog.ia.installer.iseries.service.ProdInfoImpl")) : i5OSIFSBeanInfo.prodInfoImplClass);
        vector.addElement((i5OSIFSBeanInfo.baseOverrideClass == null) ? (i5OSIFSBeanInfo.baseOverrideClass = loadClass("com.zerog.ia.installer.iseries.i5OSLibraryBaseOverride")) : i5OSIFSBeanInfo.baseOverrideClass);
        vector.addElement((i5OSIFSBeanInfo.overrideConsoleClass == null) ? (i5OSIFSBeanInfo.overrideConsoleClass = loadClass("com.zerog.ia.installer.iseries.i5OSLibraryOverrideConsole")) : i5OSIFSBeanInfo.overrideConsoleClass);
        return vector;
    }

    public static Class loadClass(final String name) {
        try {
            return Class.forName(name);
        }
        catch (ClassNotFoundException ex) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
        }
    }
}
