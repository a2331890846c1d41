/*
 * Provides JavaBeans metadata for the database script uninstall action. getBeanDescriptor returns
 * the action class alone at installer runtime and adds the designer customizer otherwise.
 * getScriptProperties copies the action's serializable property names once into a static cache.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;

import unnamed.SystemUtil;

public class ExecuteUninstallCategoryDBScriptBeanInfo extends SimpleScriptBeanInfo {
  public static Class actionClass;
  public static Class customizerClass;
  private static String scriptProperties[];

  public BeanDescriptor getBeanDescriptor() {
    // The customizer class is skipped at installer runtime, so only the action class must load
    // there.
    if (SystemUtil.isInstallerRuntime()) {
      return new BeanDescriptor(actionClass == null ? (actionClass = classForName("com.zerog.ia.installer.actions.ExecuteUninstallCategoryDBScript")) : actionClass, null);
    }
    else {
      // Action and customizer classes are each resolved on first use and kept in static fields.
      return new BeanDescriptor(actionClass == null ? (actionClass = classForName("com.zerog.ia.installer.actions.ExecuteUninstallCategoryDBScript")) : actionClass, customizerClass == null ? (customizerClass = classForName("com.zerog.ia.designer.customizers.AExecuteUninstallCategoryDBScript")) : customizerClass);
    }
  }

  public String[] getScriptProperties() {
    // Cached statically, so every instance shares the same array after the first call.
    if (scriptProperties == null) {
      scriptProperties = ExecuteUninstallCategoryDBScript.getSerializableProperties();
    }
    return scriptProperties;
  }

  public static Class classForName(String s) {
    try {
      return Class.forName(s);
    } catch (ClassNotFoundException e) {

      throw (NoClassDefFoundError) new java.lang.NoClassDefFoundError().initCause(e);
    }
  }
}
