package com.zerog.ia.installer.util;

/**
 * BeanInfo of SubInstallerVariableAtom: the project file stores what SubInstallerVariableAtom.getSerializableProperties() lists.
 */
public class SubInstallerVariableAtomBeanInfo extends SimpleScriptBeanInfo {
}
