package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

/**
 * BeanInfo of PlugInAction: the project file stores what PlugInAction.getSerializableProperties() lists.
 */
public class PlugInActionBeanInfo extends SimpleScriptBeanInfo {
}
