/*
 * Supplies JavaBeans metadata for the AIX uninstall action. getBeanDescriptor pairs the action
 * class with a designer customizer, leaving the customizer null when running inside the installer
 * runtime. getScriptProperties reuses the action's serializable property list, caching it in a
 * static field after the first call.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;

import unnamed.SystemUtil;

public class ExecuteUninstallCategoryAIXBeanInfo extends SimpleScriptBeanInfo {
  public static Class actionClass;
  public static Class customizerClass;
  private static String scriptProperties[];

  public BeanDescriptor getBeanDescriptor() {
    // At installer runtime no customizer is loaded, so the designer customizer class need not be
    // present.
    if (SystemUtil.isInstallerRuntime()) {
      return new BeanDescriptor(actionClass == null ? (actionClass = ExecuteUninstallCategoryAIXBeanInfo.classForName("com.zerog.ia.installer.actions.ExecuteUninstallCategoryAIX")) : actionClass, null);
    } else {
      // Both classes are resolved lazily and cached in their static fields; a missing class
      // surfaces as NoClassDefFoundError.
      return new BeanDescriptor(actionClass == null ? (actionClass = ExecuteUninstallCategoryAIXBeanInfo.classForName("com.zerog.ia.installer.actions.ExecuteUninstallCategoryAIX")) : actionClass, customizerClass == null ? (customizerClass = ExecuteUninstallCategoryAIXBeanInfo.classForName("com.zerog.ia.designer.customizers.AExecuteUninstallCategoryAIX")) : customizerClass);
    }
  }

  public String[] getScriptProperties() {
    if (scriptProperties == null) {
      // Filled once and shared by all instances, since the field is static.
      scriptProperties = ExecuteUninstallCategoryAIX.getSerializableProperties();
    }
    return scriptProperties;
  }

  public static Class classForName(String s) {
    try {
      return Class.forName(s);
    } catch (ClassNotFoundException e) {
      throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
    }
  }
}
