/*
 * Describes a scripted bean to the installer framework and lists the classes it depends on. The
 * bean descriptor always names the library-override console class as the bean class. A designer
 * customizer class is added only when not running inside the installer. Script property names come
 * from the console class and are cached in a static array. Every class reference goes through
 * loadClass and is then kept in a matching public static field, so each name is resolved once and
 * reused by later calls.
 */
package com.zerog.ia.installer.iseries;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;
import java.util.Vector;

import unnamed.SystemUtil;

public class i5OSLibraryOverridePanelBeanInfo extends SimpleScriptBeanInfo
{
  /**
   * Static, so it is shared by all instances; it is filled on the first getScriptProperties call.
   */
  private static String[] scriptProperties;
  
  public BeanDescriptor getBeanDescriptor()
  {
    // The second BeanDescriptor argument is the customizer class. At installer runtime it is null,
    // so the designer-only dashboard class is never loaded there.
    return SystemUtil.isInstallerRuntime() ? new BeanDescriptor(i5OSLibraryOverrideConsoleClass == null ? (i5OSLibraryOverrideConsoleClass = loadClass("com.zerog.ia.installer.iseries.i5OSLibraryOverrideConsole")) : i5OSLibraryOverrideConsoleClass, null) : new BeanDescriptor(i5OSLibraryOverrideConsoleClass == null ? (i5OSLibraryOverrideConsoleClass = loadClass("com.zerog.ia.installer.iseries.i5OSLibraryOverrideConsole")) : i5OSLibraryOverrideConsoleClass, Ai5OSLibraryOverridePanelDashClass == null ? (Ai5OSLibraryOverridePanelDashClass = loadClass("com.zerog.ia.designer.iseries.Ai5OSLibraryOverridePanelDash")) : Ai5OSLibraryOverridePanelDashClass);
  }
  
  public String[] getScriptProperties()
  {
    // The cache is filled only while it is still null, so a null result from the console class
    // means it is asked again on the next call.
    if (scriptProperties == null) {
      scriptProperties = i5OSLibraryOverrideConsole.getSerializableProperties();
    }
    return scriptProperties;
  }
  
  public static Vector getActionAndPanelClassResources()
  {
    // Elements are added in the order of the calls below, 19 classes in all. A class that cannot
    // be found stops the whole list with a NoClassDefFoundError.
    Vector localVector = new Vector();
    
    localVector.addElement(i5OSRegisteredAppClass == null ? (i5OSRegisteredAppClass = loadClass("com.zerog.ia.installer.util.i5OSRegisteredApp")) : i5OSRegisteredAppClass);
    
    localVector.addElement(i5OSServiceClass == null ? (i5OSServiceClass = loadClass("com.zerog.ia.installer.iseries.service.i5OSService")) : i5OSServiceClass);
    
    localVector.addElement(i5OSServiceImplClass == null ? (i5OSServiceImplClass = loadClass("com.zerog.ia.installer.iseries.service.i5OSServiceImpl")) : i5OSServiceImplClass);
    

    localVector.addElement(i5OSServiceFactoryClass == null ? (i5OSServiceFactoryClass = loadClass("com.zerog.ia.installer.iseries.service.i5OSServiceFactory")) : i5OSServiceFactoryClass);
    

    localVector.addElement(i5OSProductInfoServiceClass == null ? (i5OSProductInfoServiceClass = loadClass("com.zerog.ia.installer.iseries.service.i5OSProductInfoService")) : i5OSProductInfoServiceClass);
    

    localVector.addElement(i5OSProductInfoServiceFactoryClass == null ? (i5OSProductInfoServiceFactoryClass = loadClass("com.zerog.ia.installer.iseries.service.i5OSProductInfoServiceFactory")) : i5OSProductInfoServiceFactoryClass);
    



    localVector.addElement(IBMi5OSProductServiceImplClass == null ? (IBMi5OSProductServiceImplClass = loadClass("com.zerog.ia.installer.iseries.service.IBMi5OSProductServiceImpl")) : IBMi5OSProductServiceImplClass);
    

    localVector.addElement(i5OSInstallTypePropertyEditorClass == null ? (i5OSInstallTypePropertyEditorClass = loadClass("com.zerog.ia.installer.iseries.util.i5OSInstallTypePropertyEditor")) : i5OSInstallTypePropertyEditorClass);
    

    localVector.addElement(i5OSObjectCoordClass == null ? (i5OSObjectCoordClass = loadClass("com.zerog.ia.installer.iseries.util.i5OSObjectCoord")) : i5OSObjectCoordClass);
    

    localVector.addElement(ProdInfoImplClass == null ? (ProdInfoImplClass = loadClass("com.zerog.ia.installer.iseries.service.ProdInfoImpl")) : ProdInfoImplClass);
    

    localVector.addElement(i5OSLibraryBaseOverrideClass == null ? (i5OSLibraryBaseOverrideClass = loadClass("com.zerog.ia.installer.iseries.i5OSLibraryBaseOverride")) : i5OSLibraryBaseOverrideClass);
    



    // This reuses the same cached field as getBeanDescriptor, so whichever method runs first loads
    // the class for both.
    localVector.addElement(i5OSLibraryOverrideConsoleClass == null ? (i5OSLibraryOverrideConsoleClass = loadClass("com.zerog.ia.installer.iseries.i5OSLibraryOverrideConsole")) : i5OSLibraryOverrideConsoleClass);
    

    localVector.addElement(i5OSActionServiceClass == null ? (i5OSActionServiceClass = loadClass("com.zerog.ia.installer.iseries.service.i5OSActionService")) : i5OSActionServiceClass);
    

    localVector.addElement(i5OSActionServiceImplClass == null ? (i5OSActionServiceImplClass = loadClass("com.zerog.ia.installer.iseries.service.i5OSActionServiceImpl")) : i5OSActionServiceImplClass);
    
    localVector.addElement(I5LibraryOverrideBasePanelClass == null ? (I5LibraryOverrideBasePanelClass = loadClass("com.zerog.ia.installer.installpanels.I5LibraryOverrideBasePanel")) : I5LibraryOverrideBasePanelClass);
    

    localVector.addElement(Installi5OSLibraryOverrideActionPanelClass == null ? (Installi5OSLibraryOverrideActionPanelClass = loadClass("com.zerog.ia.installer.installpanels.Installi5OSLibraryOverrideActionPanel")) : Installi5OSLibraryOverrideActionPanelClass);
    

    localVector.addElement(I5LibraryOverridePanelClass == null ? (I5LibraryOverridePanelClass = loadClass("com.zerog.ia.installer.installpanels.I5LibraryOverridePanel")) : I5LibraryOverridePanelClass);
    

    localVector.addElement(i5OSLibraryOverrideConsoleUIClass == null ? (i5OSLibraryOverrideConsoleUIClass = loadClass("com.zerog.ia.installer.consoles.iseries.i5OSLibraryOverrideConsoleUI")) : i5OSLibraryOverrideConsoleUIClass);
    
    localVector.addElement(InstallConsoleActionClass == null ? (InstallConsoleActionClass = loadClass("com.zerog.ia.installer.actions.InstallConsoleAction")) : InstallConsoleActionClass);
    


    return localVector;
  }
  
  /**
   * Resolves a class by its fully qualified name. The checked ClassNotFoundException is turned
   * into an unchecked error so the inline lazy-load expressions need no try blocks.
   */
  public static Class loadClass(String className)
  {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException localClassNotFoundException) {
      // initCause keeps the original exception as the cause; its Throwable return type is why the
      // cast is needed.
      throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(localClassNotFoundException);
    }
  }
  
  /**
   * Each null field means the class has not been loaded yet; once set, it is never cleared.
   */
  public static Class i5OSLibraryOverrideConsoleClass;
  public static Class Ai5OSLibraryOverridePanelDashClass;
  public static Class i5OSRegisteredAppClass;
  public static Class i5OSServiceClass;
  public static Class i5OSServiceImplClass;
  public static Class i5OSServiceFactoryClass;
  public static Class i5OSProductInfoServiceClass;
  public static Class i5OSProductInfoServiceFactoryClass;
  public static Class IBMi5OSProductServiceImplClass;
  public static Class i5OSInstallTypePropertyEditorClass;
  public static Class i5OSObjectCoordClass;
  public static Class ProdInfoImplClass;
  public static Class i5OSLibraryBaseOverrideClass;
  public static Class i5OSActionServiceClass;
  public static Class i5OSActionServiceImplClass;
  public static Class I5LibraryOverrideBasePanelClass;
  public static Class Installi5OSLibraryOverrideActionPanelClass;
  public static Class I5LibraryOverridePanelClass;
  public static Class i5OSLibraryOverrideConsoleUIClass;
  public static Class InstallConsoleActionClass;
}
