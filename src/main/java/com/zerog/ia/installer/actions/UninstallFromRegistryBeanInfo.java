package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

/**
 * BeanInfo of UninstallFromRegistry: the project file stores what UninstallFromRegistry.getSerializableProperties() lists.
 */
public class UninstallFromRegistryBeanInfo extends SimpleScriptBeanInfo {
}
