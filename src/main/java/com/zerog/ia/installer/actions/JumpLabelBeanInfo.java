package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

/**
 * BeanInfo of JumpLabel: the project file stores what JumpLabel.getSerializableProperties() lists.
 */
public class JumpLabelBeanInfo extends SimpleScriptBeanInfo {
}
