/*
 * Supplies the list of action classes offered for an uninstaller in the designer. getActionClasses() resolves
 * each action class by name into a static cache on first use. It then passes the general-purpose
 * set to DesignerClassProvider, appends the console actions to the returned Vector, and keeps and
 * returns that Vector.
 */
package unnamed;

import com.zerog.ia.designer.AbstractActionsContainer;
import com.zerog.ia.designer.util.DesignerClassProvider;
import com.zerog.ia.installer.util.AvailabilityType;

import java.util.Vector;

public class UninstallerActionsContainer extends AbstractActionsContainer {
  /**
   * Replaced by each call to getActionClasses(); holds the Vector last returned.
   */
  private Vector classes;

  /**
   * Static caches shared by all instances: null means the class is not loaded yet, and the first
   * call to getActionClasses() fills it and reuses it afterwards.
   */
  public static Class installPanelActionClass;
  public static Class installConsoleActionClass;
  public static Class jumpLabelClass;
  public static Class jumpActionClass;
  public static Class launchDefaultBrowserClass;
  public static Class uninstallFromRegistryClass;
  public static Class uCustomActionClass;
  public static Class buildTimeMergeModuleClass;
  public static Class powerUpdateClientClass;
  public static Class uninstallCategoryClass;
  public static Class executeUninstallActionClass;
  public static Class promptUserConsoleClass;

  public UninstallerActionsContainer(ActionsContainerHost host) {
    super(host);
  }

  public Vector getActionClasses() {
    // Each ternary loads and stores a class only while its cache is null, so Class.forName runs
    // once per name per class loader lifetime.
    Class[] generalPurposeActions = new Class[]{
        installPanelActionClass == null ? (installPanelActionClass = UninstallerActionsContainer.classForName("com.zerog.ia.installer.actions.InstallPanelAction")) : installPanelActionClass,
        installConsoleActionClass == null ? (installConsoleActionClass = UninstallerActionsContainer.classForName("com.zerog.ia.installer.actions.InstallConsoleAction")) : installConsoleActionClass,
        jumpLabelClass == null ? (jumpLabelClass = UninstallerActionsContainer.classForName("com.zerog.ia.installer.actions.JumpLabel")) : jumpLabelClass,
        jumpActionClass == null ? (jumpActionClass = UninstallerActionsContainer.classForName("com.zerog.ia.installer.actions.JumpAction")) : jumpActionClass,
        launchDefaultBrowserClass == null ? (launchDefaultBrowserClass = UninstallerActionsContainer.classForName("com.zerog.ia.installer.actions.LaunchDefaultBrowser"))
            : launchDefaultBrowserClass,
        uninstallFromRegistryClass == null ? (uninstallFromRegistryClass = UninstallerActionsContainer.classForName("com.zerog.ia.installer.actions.UninstallFromRegistry"))
            : uninstallFromRegistryClass,
        uCustomActionClass == null ? (uCustomActionClass = UninstallerActionsContainer.classForName("com.zerog.ia.installer.actions.UCustomAction")) : uCustomActionClass,
        buildTimeMergeModuleClass == null ? (buildTimeMergeModuleClass = UninstallerActionsContainer.classForName("com.zerog.ia.installer.actions.BuildTimeMergeModule"))
            : buildTimeMergeModuleClass,
        powerUpdateClientClass == null ? (powerUpdateClientClass = UninstallerActionsContainer.classForName("com.zerog.ia.installer.actions.PowerUpdateClient")) : powerUpdateClientClass,
        uninstallCategoryClass == null ? (uninstallCategoryClass = UninstallerActionsContainer.classForName("com.zerog.ia.installer.actions.UninstallCategory")) : uninstallCategoryClass,
        executeUninstallActionClass == null ? (executeUninstallActionClass = UninstallerActionsContainer.classForName("com.zerog.ia.installer.actions.ExecuteUninstallAction")) : executeUninstallActionClass,
    };

    Class[] consoleActions = new Class[]{
        promptUserConsoleClass == null ? (promptUserConsoleClass = UninstallerActionsContainer.classForName("com.zerog.ia.installer.actions.PromptUserConsole"))
            : promptUserConsoleClass,
    };

    // The console actions are appended after whatever the provider returns, so PromptUserConsole
    // always ends up last.
    classes = DesignerClassProvider.getInstance().getDisplayableClasses(generalPurposeActions);
    addClasses(classes, consoleActions);

    return classes;
  }

  public AvailabilityType getAvailabilityType() {
    return AvailabilityType.UNINSTALL;
  }

  /**
   * Appends in array order to the given Vector and returns that same Vector; an empty array leaves
   * it unchanged.
   */
  private static Vector addClasses(Vector vector, Class[] toAdd) {
    for (int i = 0; i < toAdd.length; i++) {
      vector.addElement(toAdd[i]);
    }
    return vector;
  }

  /**
   * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError with the
   * original as its cause, so it can be called inside array initializers without a try block.
   */
  public static Class classForName(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException cnfe) {
      throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(cnfe);
    }
  }
}
