/*
 * Describes the ExpandTarArchive action as a JavaBean: without a customizer at installer runtime
 * and with AExpandTarArchive in the designer. Its script properties come from
 * ExpandTarArchive.getSerializableProperties and are cached after the first call, and its class
 * resources list only ExpandTarArchive.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;
import java.util.Vector;

import unnamed.SystemUtil;

public class ExpandTarArchiveBeanInfo extends SimpleScriptBeanInfo {

    private static String[] scriptProperties = null;

    public static Class expandTarArchiveClass;

    public static Class expandTarArchiveCustomizerClass;

    public BeanDescriptor getBeanDescriptor() {
        if (SystemUtil.isInstallerRuntime())
        {
            return new BeanDescriptor(expandTarArchiveClass == null ? (expandTarArchiveClass = classForName("com.zerog.ia.installer.actions.ExpandTarArchive")) : expandTarArchiveClass, null);
        }
        else
        {
            return new BeanDescriptor(expandTarArchiveClass == null ? (expandTarArchiveClass = classForName("com.zerog.ia.installer.actions.ExpandTarArchive")) : expandTarArchiveClass, expandTarArchiveCustomizerClass == null ? (expandTarArchiveCustomizerClass = classForName("com.zerog.ia.designer.customizers.AExpandTarArchive")) : expandTarArchiveCustomizerClass);
        }
    }


    public String[] getScriptProperties() {
        if (scriptProperties == null) {
            scriptProperties = ExpandTarArchive.getSerializableProperties();
        }
        return scriptProperties;
    }

    /**
     * The class is loaded on first call and cached in expandTarArchiveClass, which
     * getBeanDescriptor shares.
     */
    public static Vector getActionAndPanelClassResources() {
        Vector result = new Vector();
        result.addElement(expandTarArchiveClass == null ? (expandTarArchiveClass = classForName("com.zerog.ia.installer.actions.ExpandTarArchive")) : expandTarArchiveClass);
        return result;
    }

    /**
     * Wraps ClassNotFoundException in a NoClassDefFoundError that keeps it as the cause.
     */
    public static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
}
