package com.zerog.ia.installer;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

/**
 * BeanInfo of Tag: the project file stores what Tag.getSerializableProperties() lists.
 */
public class TagBeanInfo extends SimpleScriptBeanInfo {
}
