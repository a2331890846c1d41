package com.zerog.ia.installer.actions;

import com.zerog.util.IAResourceBundle;

import unnamed.ActionRegistry;
import unnamed.ZeroGFeatures;

/**
 * This is the code behind the Install Complete Action Install Panel Action for UI installers.
 */
public class InstallCompleteAction extends DisplayMessage {
    /** Sets the panel class and the default justification, alignment, title and message. */
    public InstallCompleteAction() {
        setInstallPanelClassName("com.zerog.ia.installer.installpanels.InstallCompleteActionPanel");
        setJustification(0);
        setAlignment(3);
        setStepTitle(IAResourceBundle.getValue(this.getStepTitleKey()));
        setMessage(IAResourceBundle.getValue(this.getMessageKey()));
    }

    /**
     * Returns the property key for the title of the step panel in the step tree.
     *
     * @return Property key for title.
     */
    public String getStepTitleKey() {
        return "InstallCompleteAction.stepTitle";
    }

    /**
     * Returns the resource key of the step title.
     *
     * @return Step title key.
     */
    public String getTitleKey() {
        return this.getStepTitleKey();
    }

    /**
     * Returns the resource string key for the Install Complete Action message text.
     *
     * @return Message text key.
     */
    public String getMessageKey() {
        return "InstallCompleteAction.message";
    }

    /**
     * Returns a concatenated string of the name for this class and the name of this instance.
     *
     * @return Concatenated string.
     */
    public String getVisualNameSelf() {
        String sName = this.getStepTitle();
        if(sName == null || sName.trim().equals("")) sName = InstallPanelAction.untitledPanelName;
        return visualName + ": " + sName;
    }

    /**
     * Returns false; this action is not displayed.
     *
     * @return False.
     */
    public static boolean canBeDisplayed() {
        return false;
    }

    /**
     * Returns true or false depending on if the current user is able to install this action.
     *
     * @return Permissions.
     */
    public boolean hasInstallPermissions() {
        return ZeroGFeatures.isFeatureEnabled(permissionKey);
    }

    /**
     * Returns false; this action cannot be a pre-action.
     *
     * @return False.
     */
    public static boolean canBePreAction() {
        return false;
    }

    /**
     * Returns whether this action still has its default justification, alignment, title and message.
     * @return boolean value of whether or not the message is default
     */
    public boolean isDefaultContent() {
        return (this.getJustification() == 0 && this.getAlignment() == 3 && this.getStepTitle().equals(IAResourceBundle.getValue(this.getStepTitleKey())) && this.getMessage().equals(IAResourceBundle.getValue(this.getMessageKey())));
    }

    //permission key for this action
    public static long permissionKey = ZeroGFeatures.PANEL_ACTIONS;
    /**String which represents the visual name of this object*/
    public static final String visualName = /*NOI18N*/IAResourceBundle.getValue("Designer.Action.InstallCompleteAction.visualName");

    /*
    This sets the icon and visual name that will be displayed in the designer
    tab for the Install Complete Panel Action
    */
    static{
        Class clazz = InstallCompleteAction.ownerClass;
        if(clazz == null){
            clazz = loadClass("com.zerog.ia.installer.actions.InstallCompleteAction");
            InstallCompleteAction.ownerClass = clazz;
        }
        ActionRegistry.register(clazz, visualName, "com/zerog/ia/designer/images/actions/panelIcon.png");

    }
    //cached InstallCompleteAction class used for the designer registration
    public static Class ownerClass;

    /*
    method which loads classes at runtime
    */
    public static Class loadClass(String className){
        try{
            return Class.forName(className);
        }
        catch(ClassNotFoundException e){
            NoClassDefFoundError ncdfe = new NoClassDefFoundError();
            ncdfe.initCause(e);
            throw ncdfe;
        }
    }
}
