/*
 * Describes the ExpandFile action as a JavaBean for scripting and the designer. At installer
 * runtime the descriptor has no customizer, so the designer customizer class is not loaded;
 * otherwise AExpandFile is attached. Script properties are copied once from
 * ExpandFile.getSerializableProperties. getActionAndPanelClassResources lists the expander
 * classes, each loaded lazily and cached in its static field on first use.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;
import java.util.Vector;

import unnamed.SystemUtil;

public class ExpandFileBeanInfo extends SimpleScriptBeanInfo {

    private static String[] scriptProperties = null;

    public static Class expandFileClass;

    public static Class expandFileCustomizerClass;

    public static Class expanderFactoryClass;

    public static Class expandEventClass;

    public static Class expandListenerClass;

    public static Class expandToDiskClass;

    public static Class expandToDiskInterfaceClass;

    public static Class expandToDiskJarClass;

    public static Class expandToDiskTxtClass;

    public static Class expandToDiskZipClass;

    public static Class expandToDiskWarClass;

    public static Class expandToDiskEarClass;

    public BeanDescriptor getBeanDescriptor() {
        if (SystemUtil.isInstallerRuntime()) {
            return new BeanDescriptor(expandFileClass == null ? (expandFileClass = classForName("com.zerog.ia.installer.actions.ExpandFile")) : expandFileClass, null);
        } else {
            return new BeanDescriptor(expandFileClass == null ? (expandFileClass = classForName("com.zerog.ia.installer.actions.ExpandFile")) : expandFileClass, expandFileCustomizerClass == null ? (expandFileCustomizerClass = classForName("com.zerog.ia.designer.customizers.AExpandFile")) : expandFileCustomizerClass);
        }
    }

    /**
     * Computed once and cached in a static field shared by all instances.
     */
    public String[] getScriptProperties() {
        if (scriptProperties == null) {
            scriptProperties = ExpandFile.getSerializableProperties();
        }
        return scriptProperties;
    }

    /**
     * Returns ten classes: the factory, the event and listener types, the interface, and six
     * expander types from plain disk copy to ear.
     */
    public static Vector getActionAndPanelClassResources() {
        Vector result = new Vector();
        result.addElement(expanderFactoryClass == null ? (expanderFactoryClass = classForName("com.zerog.util.expanders.ExpanderFactory")) : expanderFactoryClass);
        result.addElement(expandEventClass == null ? (expandEventClass = classForName("com.zerog.util.expanders.ExpandEvent")) : expandEventClass);
        result.addElement(expandListenerClass == null ? (expandListenerClass = classForName("com.zerog.util.expanders.ExpandListener")) : expandListenerClass);
        result.addElement(expandToDiskClass == null ? (expandToDiskClass = classForName("com.zerog.util.expanders.ExpandToDisk")) : expandToDiskClass);
        result.addElement(expandToDiskInterfaceClass == null ? (expandToDiskInterfaceClass = classForName("com.zerog.util.expanders.ExpandToDiskInterface")) : expandToDiskInterfaceClass);
        result.addElement(expandToDiskJarClass == null ? (expandToDiskJarClass = classForName("com.zerog.util.expanders.ExpandToDiskJar")) : expandToDiskJarClass);
        result.addElement(expandToDiskTxtClass == null ? (expandToDiskTxtClass = classForName("com.zerog.util.expanders.ExpandToDiskTxt")) : expandToDiskTxtClass);
        result.addElement(expandToDiskZipClass == null ? (expandToDiskZipClass = classForName("com.zerog.util.expanders.ExpandToDiskZip")) : expandToDiskZipClass);
        result.addElement(expandToDiskWarClass == null ? (expandToDiskWarClass = classForName("com.zerog.util.expanders.ExpandToDiskWar")) : expandToDiskWarClass);
        result.addElement(expandToDiskEarClass == null ? (expandToDiskEarClass = classForName("com.zerog.util.expanders.ExpandToDiskEar")) : expandToDiskEarClass);
        return result;
    }

    /**
     * Same lookup as ExpandFile.classForName: a missing class becomes a NoClassDefFoundError
     * carrying the original exception as its cause.
     */
    public static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
}
