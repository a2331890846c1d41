package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.InstallPiece;
import com.zerog.util.IAResourceBundle;

import unnamed.ActionRegistry;

public class ImportantNoteActionConsole extends LicenseAgrActionConsole {

    public String customTitle = null;
    public String helpText = null;
    public String notes = "";
    public String title = IAResourceBundle.getValue(/*NOI18N*/"ImportantNoteActionConsole.title"); // get the default title from the resource bundle;
    public String stepPrompt = IAResourceBundle.getValue(/*NOI18N*/"ImportantNoteActionConsole.stepPrompt"); // get the default stepPrompt from the resource bundle;
    public boolean requiresUserChoice = false;
    public String customPrompt = "";
    public boolean displayable = true;

    public ImportantNoteActionConsole() {
        setTitle(title);
        setStepPrompt(stepPrompt);
        setInstallConsoleClassName("com.zerog.ia.installer.consoles.ImportantNoteActionConsoleUI");
    }

    public void setTitle(String s) {
            title = s;
        }

    public String getTitle() {
        return InstallPiece.variableFacade.substitute(title);
    }

    /**
     * Returns true.
     *
     * @return True.
     */
    public static boolean canBePostAction() {
        return true;
    }

    public String getVisualNameSelf() {
        String sName = getTitle();
        if (sName == null || sName.trim().equals("")) {
            sName = InstallConsoleAction.defaultTitle;
        }
        return visualName + ": " + sName;
    }

    /**
     * Always returns false.
     *
     * @return False.
     */
    public static boolean canBePreUninstallAction() {
        return false;
    }

    /**
     * Always returns false.
     *
     * @return False.
     */
    public static boolean canBePostUninstallAction() {
        return false;
    }

    /**
     * String which represents the visual name of this object
     */
    public static final String visualName = /*NOI18N*/IAResourceBundle.getValue("Designer.Action.ImportantNoteActionConsole.visualName");

    /*
   this sets what the click tab looks like in the designer - it has an icon and a name.
   */
    static {
        Class clazz = ImportantNoteActionConsole.ownerClass;
        if (clazz == null) {
            clazz = loadClass("com.zerog.ia.installer.actions.ImportantNoteActionConsole");
            ImportantNoteActionConsole.ownerClass = clazz;
        }
        ActionRegistry.register(clazz, visualName, "com/zerog/ia/designer/images/actions/consoleIcon.png");

    }

    public static Class ownerClass;

    public static Class loadClass(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            NoClassDefFoundError ncdfe = new NoClassDefFoundError();
            ncdfe.initCause(e);
            throw ncdfe;
        }
    }

}
