package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

/**
 * BeanInfo of JumpAction: the project file stores what JumpAction.getSerializableProperties() lists.
 */
public class JumpActionBeanInfo extends SimpleScriptBeanInfo {
}
