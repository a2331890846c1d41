package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

/**
 * BeanInfo of ActionGroup: the project file stores what ActionGroup.getSerializableProperties() lists.
 */
public class ActionGroupBeanInfo extends SimpleScriptBeanInfo {
}
