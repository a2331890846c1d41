/*
 * Describes the i5OSLibrary action to the JavaBeans framework. At installer runtime the descriptor
 * names only the action class; otherwise it also names a dashboard class as the customizer. Class
 * objects are loaded by name on first use and cached in static fields. The script properties are
 * taken from i5OSLibrary.getSerializableProperties and cached as well.
 * getActionAndPanelClassResources gathers the classes the action brings along: the iSeries class
 * resources, those listed by ExpandFileBeanInfo, and the override, console and panel classes.
 */
package com.zerog.ia.installer.iseries;

import com.zerog.ia.installer.actions.ExpandFileBeanInfo;
import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;
import java.util.Vector;

import unnamed.SystemUtil;

public class i5OSLibraryBeanInfo extends SimpleScriptBeanInfo {
	private static String[] scriptProperties = null;

	public BeanDescriptor getBeanDescriptor() {
		// At installer runtime the dashboard class is never loaded.
		return SystemUtil.isInstallerRuntime()?
				new BeanDescriptor(i5OSLibraryClass == null?(i5OSLibraryClass = loadClass("com.zerog.ia.installer.iseries.i5OSLibrary")):i5OSLibraryClass, null):
				new BeanDescriptor(i5OSLibraryClass == null?(i5OSLibraryClass = loadClass("com.zerog.ia.installer.iseries.i5OSLibrary")):i5OSLibraryClass, i5OSLibraryDashboardClass == null?(i5OSLibraryDashboardClass = loadClass("com.zerog.ia.designer.iseries.i5OSLibraryDashboard")):i5OSLibraryDashboardClass);}

	public String[] getScriptProperties(){
		return scriptProperties == null?(scriptProperties = i5OSLibrary.getSerializableProperties()):scriptProperties;
	}

	public static Vector getActionAndPanelClassResources() throws Throwable {
		// Later additions go straight into the vector returned here.
		Vector result = i5OSClassResourcesInfo.getClassResources();
		result.addAll(ExpandFileBeanInfo.getActionAndPanelClassResources());
		result.addElement(ProdInfoImplClass == null?(ProdInfoImplClass = loadClass("com.zerog.ia.installer.iseries.service.ProdInfoImpl")):ProdInfoImplClass);
		result.addElement(i5OSLibraryBaseOverrideClass == null?(i5OSLibraryBaseOverrideClass = loadClass("com.zerog.ia.installer.iseries.i5OSLibraryBaseOverride")):i5OSLibraryBaseOverrideClass);
		result.addElement(i5OSLibraryOverrideConsoleClass == null?(i5OSLibraryOverrideConsoleClass = loadClass("com.zerog.ia.installer.iseries.i5OSLibraryOverrideConsole")):i5OSLibraryOverrideConsoleClass);
		result.addElement(I5LibraryOverrideBasePanelClass == null?(I5LibraryOverrideBasePanelClass = loadClass("com.zerog.ia.installer.installpanels.I5LibraryOverrideBasePanel")):I5LibraryOverrideBasePanelClass);
		result.addElement(Installi5OSLibraryOverrideActionPanelClass == null?(Installi5OSLibraryOverrideActionPanelClass = loadClass("com.zerog.ia.installer.installpanels.Installi5OSLibraryOverrideActionPanel")):Installi5OSLibraryOverrideActionPanelClass);
		return result;
	}


  public static Class i5OSLibraryClass;
  public static Class i5OSLibraryDashboardClass;
  public static Class ProdInfoImplClass;
  public static Class i5OSLibraryBaseOverrideClass;
  public static Class i5OSLibraryOverrideConsoleClass;
  public static Class I5LibraryOverrideBasePanelClass;
  public static Class Installi5OSLibraryOverrideActionPanelClass;
  public static Class loadClass( java.lang.String s )
  
      {
      // A ClassNotFoundException becomes a NoClassDefFoundError, with the original exception kept
      // as its cause.
      try
  
          { return Class.forName( s ); }
  
      catch ( java.lang.ClassNotFoundException x )
  
          { throw (NoClassDefFoundError)new NoClassDefFoundError().initCause( x ); }
      }
  
  
 }
