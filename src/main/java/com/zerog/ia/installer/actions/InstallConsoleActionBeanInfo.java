package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

/**
 * BeanInfo of InstallConsoleAction: the project file stores what InstallConsoleAction.getSerializableProperties() lists.
 */
public class InstallConsoleActionBeanInfo extends SimpleScriptBeanInfo {
}
