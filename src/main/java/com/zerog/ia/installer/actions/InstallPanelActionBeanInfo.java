package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

/**
 * BeanInfo of InstallPanelAction: the project file stores what InstallPanelAction.getSerializableProperties() lists.
 */
public class InstallPanelActionBeanInfo extends SimpleScriptBeanInfo {
}
