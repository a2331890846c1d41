/*
 * A panel action for a failed install that reuses the install-complete panel with its own title
 * and message from the resource bundle. The static block registers it with ActionRegistry under
 * its visual name and panel icon. It is hidden from the designer palette and cannot be a
 * pre-action.
 */
package com.zerog.ia.installer.actions;

import com.zerog.util.IAResourceBundle;

import unnamed.ActionRegistry;
import unnamed.ZeroGFeatures;

public class InstallFailedAction extends InstallCompleteAction {
  public InstallFailedAction() {
    // The panel class is set explicitly so the failure screen uses the same panel as the
    // install-complete action.
    super();
    this.setInstallPanelClassName("com.zerog.ia.installer.installpanels.InstallCompleteActionPanel");
    this.setStepTitle(IAResourceBundle.getValue("InstallFailedAction.stepTitle"));
    this.setMessage(IAResourceBundle.getValue("InstallFailedAction.message"));
  }
  

  public static final String visualName = IAResourceBundle.getValue("Designer.Action.InstallFailed.visualName");

 
  /**
   *  Gets the canBeDisplayed attribute of the InstallFailedAction object
   *
   * @return    The canBeDisplayed value
   */
  public static boolean canBeDisplayed() {
    // Always false, which keeps this action out of the designer's list of addable actions.
    return false;
  }

  public boolean hasInstallPermissions() {
    // Availability follows the PANEL_ACTIONS feature held in baseTimestamp.
    return ZeroGFeatures.isFeatureEnabled(baseTimestamp);
  }
  
  /**
   *  Gets the visualNameSelf attribute of the InstallFailedAction object
   *
   * @return    The visualNameSelf value
   */
  public String getVisualNameSelf() {
    String title = getStepTitle();
    // A blank or missing title falls back to the shared untitled panel name.
    if (title == null || title.trim().equals("")) {
      title = InstallPanelAction.untitledPanelName;
    }
    return visualName + ": " + title;
  }


  /**
   *  Gets the canBePreAction attribute of the InstallFailedAction object
   *
   * @return    The canBePreAction value
   */
  public static boolean canBePreAction() {
    return false;
  }
  public boolean isDefaultContent() {
    // True only when justification is 0, alignment is 3, and both title and message still equal
    // the bundle defaults set in the constructor.
    return (getJustification() == 0)
	     && (getAlignment() == 3)
	     && getStepTitle().equals(IAResourceBundle.getValue("InstallFailedAction.stepTitle"))
	     && getMessage().equals(IAResourceBundle.getValue("InstallFailedAction.message"));
   }

/**
 * Same class-lookup helper as in InstallDirectory: a missing class is rethrown unchecked as a
 * NoClassDefFoundError with the original cause.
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

 public static Class installFailedActionClass ;

 /**
  * Declared before the static block, so it is set before registration runs.
  */
 private static long baseTimestamp = ZeroGFeatures.PANEL_ACTIONS;
  static {
    // Registers this class, looked up once and cached in installFailedActionClass, with its visual
    // name and panel icon.
    ActionRegistry.register(installFailedActionClass == null ? (installFailedActionClass = loadClass("com.zerog.ia.installer.actions.InstallFailedAction")) : installFailedActionClass, visualName, 
                                             "com/zerog/ia/designer/images/actions/panelIcon.png");
  }
}
