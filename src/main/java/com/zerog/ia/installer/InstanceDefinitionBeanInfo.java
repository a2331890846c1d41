package com.zerog.ia.installer;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

/**
 * BeanInfo of InstanceDefinition: the project file stores what InstanceDefinition.getSerializableProperties() lists.
 */
public class InstanceDefinitionBeanInfo extends SimpleScriptBeanInfo {
}
