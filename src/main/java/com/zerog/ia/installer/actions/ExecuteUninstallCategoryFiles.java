/*
 * Uninstall action for resources of type file, using the category walk of ExecuteUninstallAction,
 * where file entries go through the check for the uninstaller's own files. On class load it looks
 * up its display name in the resource bundle and registers with ActionRegistry under the
 * uninstaller icon.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.IAStatus;
import com.zerog.util.IAResourceBundle;

import unnamed.ActionRegistry;

public class ExecuteUninstallCategoryFiles extends ExecuteUninstallAction {
  public static final String displayName;
  public static Class actionClass;
  /**
   * Sole serializable property, listed by getSerializableProperties.
   */
  private String dummy;

  static {
    String s = "UninstallPhase.execute.category.name.files";
    displayName = IAResourceBundle.getValue(s);
    // The Class is looked up by name only while actionClass is null, then reused.
    ActionRegistry.register(actionClass == null ? (actionClass = ExecuteUninstallCategoryFiles.classForName("com.zerog.ia.installer.actions.ExecuteUninstallCategoryFiles")) : actionClass, displayName, "com/zerog/ia/designer/images/actions/uninstallerIcon.png");
  }

  public ExecuteUninstallCategoryFiles() {
    super.resourceType = "file";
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
   * Static, so it hides the base version that returns false.
   */
  public static boolean canBeDisplayed() {
    return true;
  }

  public String getVisualNameSelf() {
    return displayName;
  }

  public IAStatus installSelf() throws Exception {
    // Unlike the other category actions here, which return null, this returns an IAStatus for
    // itself built with the value 95.
    return new IAStatus(this, 95);
  }

  public static Class classForName(String s) {
    try {
      return Class.forName(s);
    } catch (ClassNotFoundException e) {
      // Wraps a ClassNotFoundException in an unchecked NoClassDefFoundError with the original as
      // cause.
      throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
    }
  }
}
