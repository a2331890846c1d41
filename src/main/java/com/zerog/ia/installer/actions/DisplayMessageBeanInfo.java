package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

/**
 * BeanInfo of DisplayMessage: the project file stores what DisplayMessage.getSerializableProperties() lists.
 */
public class DisplayMessageBeanInfo extends SimpleScriptBeanInfo {
}
