package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

/**
 * BeanInfo of EditMultipleVariables: the project file stores what EditMultipleVariables.getSerializableProperties() lists.
 */
public class EditMultipleVariablesBeanInfo extends SimpleScriptBeanInfo {
}
