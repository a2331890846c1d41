package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;
import java.util.Vector;

import unnamed.SystemUtil;

public class ImportantNoteActionBeanInfo extends SimpleScriptBeanInfo {

    /** Returns the bean descriptor for this action and its customizer.*/
    public BeanDescriptor getBeanDescriptor() {
        if (SystemUtil.isInstallerRuntime()) {
            // no customizer is attached in this mode
            return new BeanDescriptor(importantNoteActionClass == null ? (importantNoteActionClass = loadClass("com.zerog.ia.installer.actions.ImportantNoteAction")) : importantNoteActionClass, (Class) null);
        }
        return new BeanDescriptor(importantNoteActionClass == null ? (importantNoteActionClass = loadClass("com.zerog.ia.installer.actions.ImportantNoteAction")) : importantNoteActionClass,
                customizerClass == null ? (customizerClass = loadClass("com.zerog.ia.designer.customizers.AImportantNoteAction")) : customizerClass);
    }

    /** The properties that are serialized in the script file */
    public String[] getScriptProperties() {
        if (scriptProperties == null) {
            scriptProperties = LicenseAgrAction.getSerializableProperties();
        }
        return scriptProperties;
    }

    /** These are the other classes required at runtime  */
    public static Vector getActionAndPanelClassResources() {
        Vector vector = new Vector();
        vector.addElement(licenseAgrActionClass == null ? (licenseAgrActionClass = loadClass("com.zerog.ia.installer.actions.LicenseAgrAction")) : licenseAgrActionClass);
        vector.addElement(importantNoteActionPanelClass == null ? importantNoteActionPanelClass = loadClass("com.zerog.ia.installer.installpanels.ImportantNoteActionPanel") : importantNoteActionPanelClass);
        return vector;
    }

    public static Class importantNoteActionClass;
    public static Class customizerClass;
    public static Class licenseAgrActionClass;
    public static Class importantNoteActionPanelClass;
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
