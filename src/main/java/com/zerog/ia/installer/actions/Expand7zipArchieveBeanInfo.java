package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

/**
 * BeanInfo of Expand7zipArchieve: the project file stores what Expand7zipArchieve.getSerializableProperties() lists.
 */
public class Expand7zipArchieveBeanInfo extends SimpleScriptBeanInfo {
}
