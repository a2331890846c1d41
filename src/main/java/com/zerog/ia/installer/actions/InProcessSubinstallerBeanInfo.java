/*
 * Describes InProcessSubinstaller as a scriptable bean: getBeanDescriptor pairs it with a
 * customizer class outside installer runtime and with none inside it, and getScriptProperties
 * reuses the serializable property list of Subinstaller. Each Class and the property array is
 * loaded on first use and then cached in a static field.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;

import unnamed.SystemUtil;

public class InProcessSubinstallerBeanInfo extends SimpleScriptBeanInfo{

    public BeanDescriptor getBeanDescriptor(){
        if(SystemUtil.isInstallerRuntime()){
            // At installer runtime the customizer class is never loaded.
            return new BeanDescriptor(InProcessSubinstallerBeanInfo.descriptorClass == null ? (InProcessSubinstallerBeanInfo.descriptorClass= loadClass("com.zerog.ia.installer.actions.InProcessSubinstaller")):InProcessSubinstallerBeanInfo.descriptorClass,(Class)null);
        }
        return new BeanDescriptor(InProcessSubinstallerBeanInfo.descriptorClass == null ? (InProcessSubinstallerBeanInfo.descriptorClass= loadClass("com.zerog.ia.installer.actions.InProcessSubinstaller")):InProcessSubinstallerBeanInfo.descriptorClass,
        (InProcessSubinstallerBeanInfo.customizerClass == null ? (InProcessSubinstallerBeanInfo.customizerClass = loadClass("com.zerog.ia.designer.customizers.ASubinstaller")):InProcessSubinstallerBeanInfo.customizerClass));
    }

    public String[] getScriptProperties(){
        if(InProcessSubinstallerBeanInfo.scriptProperties == null){
            InProcessSubinstallerBeanInfo.scriptProperties = Subinstaller.getSerializableProperties();
        }
        return scriptProperties;
    }

    /**
     * A missing class surfaces as NoClassDefFoundError with the ClassNotFoundException as its
     * cause, so callers need not handle a checked exception.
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

    public static Class descriptorClass;
    public static Class customizerClass;
    private static String[] scriptProperties;


}
