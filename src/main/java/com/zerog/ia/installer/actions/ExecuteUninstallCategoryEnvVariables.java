/*
 * Uninstall action for resources of type environment, built on the category walk of
 * ExecuteUninstallAction. When the class loads it resolves a display name from the resource bundle
 * and registers itself with ActionRegistry using the uninstaller icon, yet canBeDisplayed still
 * reports false.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.IAStatus;
import com.zerog.util.IAResourceBundle;

import unnamed.ActionRegistry;

public class ExecuteUninstallCategoryEnvVariables extends ExecuteUninstallAction {
  public static final String displayName;
  public static Class actionClass;
  /**
   * Only property named by getSerializableProperties, reached through setDummy and getDummy.
   */
  private String dummy;

  static {
    String s = "UninstallPhase.execute.category.name.envVariables";
    displayName = IAResourceBundle.getValue(s);
    // Resolves the Class by name the first time and stores it in actionClass for later use.
    ActionRegistry.register(actionClass == null ? (actionClass = ExecuteUninstallCategoryEnvVariables.classForName("com.zerog.ia.installer.actions.ExecuteUninstallCategoryEnvVariables")) : actionClass, displayName, "com/zerog/ia/designer/images/actions/uninstallerIcon.png");
  }

  public ExecuteUninstallCategoryEnvVariables() {
    super.resourceType = "environment";
  }

  public static String[] getSerializableProperties() {
    return new String[]
        {"dummy"};
  }

  public void setDummy(String s) {
    dummy = s;
  }

  public String getDummy() {
    return dummy;
  }

  /**
   * Static, so it hides the base method; it returns false as the base does, unlike the other
   * category actions here.
   */
  public static boolean canBeDisplayed() {
    return false;
  }

  public String getVisualNameSelf() {
    return displayName;
  }

  public IAStatus installSelf() throws Exception {
    return null;
  }

  public static Class classForName(String s) {
    try {
      return Class.forName(s);
    } catch (ClassNotFoundException e) {
      // Converts ClassNotFoundException into an unchecked NoClassDefFoundError that keeps it as
      // the cause.
      throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
    }
  }
}
