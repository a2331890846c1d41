package com.zerog.ia.installer.actions;

import com.zerog.util.IAResourceBundle;

import unnamed.ActionRegistry;
import unnamed.ZeroGFeatures;

/**
 * This is the code behind the Important Note Action Install Panel Action for UI installers.
 */
public class ImportantNoteAction extends LicenseAgrAction {
    //permission key for this action
    public static long permissionKey = ZeroGFeatures.PANEL_ACTIONS;

    /**
     * Sets this action's default panel class, user choice flag, title and prompt.
     */
    public ImportantNoteAction() {
        setInstallPanelClassName("com.zerog.ia.installer.installpanels.ImportantNoteActionPanel");
        setRequiresUserChoice(requiresUserChoice);
        setTitle(title);
        setStepPrompt(stepPrompt);
    }

    /**
     * Returns a concatenated string of the name for this class and the name of this instance.
     *
     * @return Concatenated string.
     */
    public String getVisualNameSelf() {
        String sName = getTitle();
        if(sName == null || sName.trim().equals("")) sName = InstallPanelAction.untitledPanelName;
        return visualName + ": " + sName;
    }

    /**
     * Returns true
     *
     * @return true
     */
    public static boolean canBePreAction() {
        return true;
    }

    /**
     * Returns true
     *
     * @return true
     */
    public static boolean canBePostAction() {
        return true;
    }

    /**
     * Returns if the user can display this action
     *
     * @return whether the permission is granted
     */
    public static boolean canBeDisplayed() {
        return ZeroGFeatures.isFeatureEnabled(permissionKey);
    }

    /**
     * Returns true if the user has the permissions to actually install this action
     *
     * @return whether the permission is granted
     */
    public boolean hasInstallPermissions() {
        return ZeroGFeatures.isFeatureEnabled(permissionKey);
    }

    /**
     * Returns false.
     *
     * @return False.
     */
    public static boolean canBePreUninstallAction() {
        return false;
    }

    /**
     * Returns false.
     *
     * @return False.
     */
    public static boolean canBePostUninstallAction() {
        return false;
    }

    /**
     * Returns the resource string key for Important Note Action.
     *
     * @return Resource string key.
     */
    public String getTitleKey() {
        return "ImportantNoteAction.title";
    }

    /** String which represents the visual name of this object*/
    public static final String visualName = /*NOI18N*/IAResourceBundle.getValue("Designer.Action.ImportantNoteAction.visualName");
    //String for the default title of the ImportantNoteAction
    public String title = IAResourceBundle.getValue("ImportantNoteAction.title");
    //String for the default step prompt
    public String stepPrompt = IAResourceBundle.getValue("ImportantNoteAction.stepPrompt");
    //boolean passed to setRequiresUserChoice
    public boolean requiresUserChoice = false;

    /*
     This sets the icon and visual name that will be displayed in the designer
     tab for the Important Note Action
     */
    static{
        Class clazz = ImportantNoteAction.ownerClass;
        if(clazz == null){
            clazz = loadClass("com.zerog.ia.installer.actions.ImportantNoteAction");
            ImportantNoteAction.ownerClass = clazz;
        }
        ActionRegistry.register(clazz, visualName, "com/zerog/ia/designer/images/actions/panelIcon.png");
    }
    //cached ImportantNoteAction class used for the designer registration
    public static Class ownerClass;

    /**
     * Loads the class specified by the string s
     *
     * @param className the name of the class to be loaded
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
