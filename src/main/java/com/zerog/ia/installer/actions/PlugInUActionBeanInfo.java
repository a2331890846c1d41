package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

/**
 * BeanInfo of PlugInUAction: the project file stores what PlugInUAction.getSerializableProperties() lists.
 */
public class PlugInUActionBeanInfo extends SimpleScriptBeanInfo {
}
