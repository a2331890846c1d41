package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

/**
 * BeanInfo of CustomAction: the project file stores what CustomAction.getSerializableProperties() lists.
 */
public class CustomActionBeanInfo extends SimpleScriptBeanInfo {
}
