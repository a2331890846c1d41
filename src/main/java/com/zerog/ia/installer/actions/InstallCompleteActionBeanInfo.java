package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;
import java.util.Vector;

import unnamed.SystemUtil;

public class InstallCompleteActionBeanInfo extends SimpleScriptBeanInfo {

    /** Returns the bean descriptor for this action and its customizer.*/
    public BeanDescriptor getBeanDescriptor() {
        if (SystemUtil.isInstallerRuntime()) {
            // no customizer is attached in this mode
            return new BeanDescriptor(installCompleteActionClass == null ? (installCompleteActionClass = loadClass("com.zerog.ia.installer.actions.InstallCompleteAction")) : installCompleteActionClass, (Class) null);
        }
        return new BeanDescriptor(installCompleteActionClass == null ? (installCompleteActionClass = loadClass("com.zerog.ia.installer.actions.InstallCompleteAction")) : installCompleteActionClass,
                customizerClass == null ? (customizerClass = loadClass("com.zerog.ia.designer.customizers.AInstallCompleteAction")) : customizerClass);
    }

    /** The properties that are serialized in the script file */
    public String[] getScriptProperties() {
        if (scriptProperties == null) {
            scriptProperties = DisplayMessage.getSerializableProperties();
        }
        return scriptProperties;
    }

    /** These are the other classes required at runtime  */
    public static Vector getActionAndPanelClassResources() {
        Vector vector = new Vector();
        vector.addElement(displayMessageClass == null ? (displayMessageClass = loadClass("com.zerog.ia.installer.actions.DisplayMessage")) : displayMessageClass);
        vector.addElement(displayMessagePanelClass == null ? (displayMessagePanelClass = loadClass("com.zerog.ia.installer.installpanels.DisplayMessagePanel")) : displayMessagePanelClass);
        vector.addElement(installCompleteActionPanelClass == null ? (installCompleteActionPanelClass = loadClass("com.zerog.ia.installer.installpanels.InstallCompleteActionPanel")) : installCompleteActionPanelClass);
        return vector;
    }

    public static Class installCompleteActionClass;
    public static Class customizerClass;
    public static Class displayMessageClass;
    public static Class displayMessagePanelClass;
    public static Class installCompleteActionPanelClass;
    private static String[] scriptProperties;   //properties that should be serialized in a script file for this action

    /**
     * Loads the named class, failing with NoClassDefFoundError when it is missing.
     */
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
