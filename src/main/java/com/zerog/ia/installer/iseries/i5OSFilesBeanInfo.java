/*
 * Supplies the bean metadata for the i5OSFiles action: its bean descriptor, its script properties,
 * and the classes that must be bundled with it. Class objects are loaded by name once and cached
 * in static fields.
 */
package com.zerog.ia.installer.iseries;

import com.zerog.ia.installer.actions.ExpandFileBeanInfo;
import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;
import java.util.Vector;

import unnamed.SystemUtil;

/**
 * Bean info for the i5OSFiles action.
 */

public class i5OSFilesBeanInfo extends SimpleScriptBeanInfo {

    public BeanDescriptor getBeanDescriptor() {
    	// Outside the installer runtime, the descriptor pairs the action with its designer class;
    	// at runtime the customizer is null, so that class is never loaded.
    	if (!SystemUtil.isInstallerRuntime())
    		return new BeanDescriptor(i5OSFilesClass == null ? (i5OSFilesClass = classForName("com.zerog.ia.installer.iseries.i5OSFiles")) : i5OSFilesClass, designerActionClass == null ? (designerActionClass = classForName("com.zerog.ia.designer.iseries.Ai5OSFiles")) : designerActionClass);
    	else
    		return new BeanDescriptor(i5OSFilesClass == null ? (i5OSFilesClass = classForName("com.zerog.ia.installer.iseries.i5OSFiles")) : i5OSFilesClass, null);
    }
	private static String [] scriptProperties;

	public String[] getScriptProperties()
	{
		// Filled on first call from i5OSFiles' persisted property names and shared by every
		// instance after that.
		if (scriptProperties == null)
		{
			scriptProperties = i5OSFiles.getSerializableProperties();
		}
		return scriptProperties;
	}
    public static Vector getActionAndPanelClassResources() throws Throwable {
    	// Starts from the shared i5/OS class list, adds the ExpandFile action's resources, and
    	// then appends five classes that the action needs at runtime. Any load failure propagates
    	// as a Throwable.
    	Vector v = i5OSClassResourcesInfo.getClassResources();
    	v.addAll(ExpandFileBeanInfo.getActionAndPanelClassResources());
        v.addElement(prodInfoImplClass == null ? (prodInfoImplClass = classForName("com.zerog.ia.installer.iseries.service.ProdInfoImpl")) : prodInfoImplClass);
        v.addElement(libraryBaseOverrideClass == null ? (libraryBaseOverrideClass = classForName("com.zerog.ia.installer.iseries.i5OSLibraryBaseOverride")) : libraryBaseOverrideClass);
        v.addElement(libraryOverrideConsoleClass == null ? (libraryOverrideConsoleClass = classForName("com.zerog.ia.installer.iseries.i5OSLibraryOverrideConsole")) : libraryOverrideConsoleClass);
        v.addElement(fileFolderClass == null ? (fileFolderClass = classForName("com.zerog.ia.installer.fileservices.I5FileFolder")) : fileFolderClass);
        v.addElement(serviceFactoryClass == null ? (serviceFactoryClass = classForName("com.zerog.ia.installer.iseries.service.i5OSServiceFactory")) : serviceFactoryClass);
        return v;
    }    
    public static Class classForName(String className) {
    	try {
    		// A missing class is rethrown as a NoClassDefFoundError that keeps its cause.
    		return Class.forName(className);
    	} catch (ClassNotFoundException e) {
        	throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }        
    public static Class i5OSFilesClass;
    public static Class designerActionClass;
    public static Class prodInfoImplClass;
    public static Class libraryBaseOverrideClass;
    public static Class libraryOverrideConsoleClass;
    public static Class fileFolderClass;
    public static Class serviceFactoryClass;
}
