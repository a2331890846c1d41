/*
 * Bean info for InstallFailedAction. At installer run time it describes the action with no
 * customizer, and in the designer it pairs it with its customizer class. Script properties are
 * taken from DisplayMessage and cached on first request, and all class references are looked up by
 * name once and kept in static fields.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;
import java.util.Vector;

import unnamed.SystemUtil;

public class InstallFailedActionBeanInfo extends SimpleScriptBeanInfo {
  public BeanDescriptor getBeanDescriptor() {
    // At installer run time no customizer is attached, so the designer customizer class is never
    // loaded there.
    if (SystemUtil.isInstallerRuntime()) {
      return new BeanDescriptor(installFailedActionClass == null ? (installFailedActionClass = loadClass("com.zerog.ia.installer.actions.InstallFailedAction")) : installFailedActionClass, (Class)null);
    } else {
      return new BeanDescriptor(installFailedActionClass == null ? (installFailedActionClass = loadClass("com.zerog.ia.installer.actions.InstallFailedAction")) : installFailedActionClass, designerInstallFailedActionClass == null ? (designerInstallFailedActionClass = loadClass("com.zerog.ia.designer.customizers.AInstallFailedAction")) : designerInstallFailedActionClass);
    }
  }
  public String[] getScriptProperties() {
    if (scriptProperties == null) {
      // Computed on the first call and shared by all later calls through the static field.
      scriptProperties = DisplayMessage.getSerializableProperties();
    }
    return scriptProperties;
  }
  /**
   * Return the classes needed to display the action and its panel.
   */
  public static java.util.Vector getActionAndPanelClassResources() {
    java.util.Vector v = new java.util.Vector();
    v.addElement(installCompleteActionPanelClass == null ? (installCompleteActionPanelClass = loadClass("com.zerog.ia.installer.installpanels.InstallCompleteActionPanel")) : installCompleteActionPanelClass);
    v.addElement(installCompleteActionClass == null ? (installCompleteActionClass = loadClass("com.zerog.ia.installer.actions.InstallCompleteAction")) : installCompleteActionClass);
    return v;
  }

 /**
  * Same lookup helper as the action class: a missing class is rethrown unchecked as a
  * NoClassDefFoundError with its cause.
  */
 public static Class loadClass(String className) {
                       try {
                            try {
                                 return Class.forName(className);
                            } catch (ClassNotFoundException ex) {
                                 throw new NoClassDefFoundError().initCause(ex);
                            }
                       } catch (Throwable thrown) {
                            throw rethrowUnchecked(thrown);
                       }
                  }
                  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable checked) throws T {
                          throw (T) checked;
                  }

   /**
    * Caches filled on first use by the methods above.
    */
   public static Class installFailedActionClass ;
  public static Class designerInstallFailedActionClass ;
 public static Class installCompleteActionPanelClass ;
  public static Class installCompleteActionClass ;
  private static String[] scriptProperties;
}
