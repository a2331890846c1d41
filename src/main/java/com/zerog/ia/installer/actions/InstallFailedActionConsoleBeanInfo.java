/*
 * Supplies JavaBeans metadata for the install-failed console action. The bean descriptor adds the
 * designer customizer only outside installer runtime. The script property names come from
 * DisplayMessageConsole, and the action and its console UI depend on a fixed list of classes. Each
 * Class object is looked up by name on first use and then kept in a static field.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;
import java.util.Vector;

import unnamed.SystemUtil;

public class InstallFailedActionConsoleBeanInfo extends SimpleScriptBeanInfo {
  private static String[] scriptProperties;
  public static Class installFailedActionConsoleClass;
  public static Class designerCustomizerClass;
  public static Class displayMessageConsoleClass;
  public static Class installFailedActionConsoleUiClass;

  /**
   * At installer runtime the descriptor gets a null customizer, so the customizer class is not
   * loaded there; otherwise both classes are resolved and cached.
   */
  public BeanDescriptor getBeanDescriptor() {
    if (SystemUtil.isInstallerRuntime()) return new BeanDescriptor((installFailedActionConsoleClass == null) ?
              (installFailedActionConsoleClass = loadClass("com.zerog.ia.installer.actions.InstallFailedActionConsole")) :
              installFailedActionConsoleClass,
            null);
    else return new BeanDescriptor((installFailedActionConsoleClass == null) ?
              (installFailedActionConsoleClass = loadClass("com.zerog.ia.installer.actions.InstallFailedActionConsole")) :
              installFailedActionConsoleClass, (designerCustomizerClass == null) ?
              (designerCustomizerClass = loadClass("com.zerog.ia.designer.customizers.AInstallFailedActionConsole")) :
              designerCustomizerClass);
  }

  /**
   * Filled once from DisplayMessageConsole and shared by every instance through the static field,
   * so later calls return the same array.
   */
  public String[] getScriptProperties() {
    if (scriptProperties == null) scriptProperties = DisplayMessageConsole.getSerializableProperties();
    return scriptProperties;
  }

  /**
   * Builds a new Vector on each call with two entries: DisplayMessageConsole first, then the
   * console UI class.
   */
  public static Vector getActionAndPanelClassResources() {
    Vector vector = new Vector();
    vector.addElement((displayMessageConsoleClass == null) ?
            (displayMessageConsoleClass = loadClass("com.zerog.ia.installer.actions.DisplayMessageConsole")) :
            displayMessageConsoleClass);
    vector.addElement((installFailedActionConsoleUiClass == null) ?
            (installFailedActionConsoleUiClass = loadClass("com.zerog.ia.installer.consoles.InstallFailedActionConsoleUI")) :
            installFailedActionConsoleUiClass);
    return vector;
  }

  /**
   * A ClassNotFoundException becomes a NoClassDefFoundError that keeps the original exception as
   * its cause.
   */
  public static Class loadClass(final String s) {
    try {
      return Class.forName(s);
    } catch (ClassNotFoundException e) {
      throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
    }
  }
}
