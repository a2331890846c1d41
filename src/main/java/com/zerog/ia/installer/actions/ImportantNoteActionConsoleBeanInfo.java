package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;
import java.util.Vector;

import unnamed.SystemUtil;

public class ImportantNoteActionConsoleBeanInfo extends SimpleScriptBeanInfo {

    /** Returns the bean descriptor for this action and its customizer.*/
    public BeanDescriptor getBeanDescriptor() {
        if (SystemUtil.isInstallerRuntime()) {
            // no customizer is attached in this mode
            return new BeanDescriptor(importantNoteActionConsoleClass == null ? (importantNoteActionConsoleClass = loadClass("com.zerog.ia.installer.actions.ImportantNoteActionConsole")) : importantNoteActionConsoleClass, (Class) null);
        }
        return new BeanDescriptor(importantNoteActionConsoleClass == null ? (importantNoteActionConsoleClass = loadClass("com.zerog.ia.installer.actions.ImportantNoteActionConsole")) : importantNoteActionConsoleClass,
                customizerClass == null ? (customizerClass = loadClass("com.zerog.ia.designer.customizers.AImportantNoteActionConsole")) : customizerClass);
    }

    /** The properties that are serialized in the script file used at runtime*/
    public String[] getScriptProperties() {
        if (scriptProperties == null) {
            scriptProperties = LicenseAgrActionConsole.getSerializableProperties();
        }
        return scriptProperties;
    }

    /** These are the other classes required at runtime  */
    public static Vector getActionAndPanelClassResources() {
        Vector vector = new Vector();
        vector.addElement(importantNoteActionConsoleUIClass == null ? (importantNoteActionConsoleUIClass = loadClass("com.zerog.ia.installer.consoles.ImportantNoteActionConsoleUI")) : importantNoteActionConsoleUIClass);
        vector.addElement(licenseAgrActionConsoleClass == null ? (licenseAgrActionConsoleClass = loadClass("com.zerog.ia.installer.actions.LicenseAgrActionConsole")) : licenseAgrActionConsoleClass);
        return vector;
    }

    public static Class importantNoteActionConsoleClass;
    public static Class customizerClass;
    public static Class importantNoteActionConsoleUIClass;
    public static Class licenseAgrActionConsoleClass;
    private static String[] scriptProperties;   //properties that should be serialized in a script file for this action, it is used at runtime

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
