package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

/**
 * BeanInfo of EditVariableTable: the project file stores what EditVariableTable.getSerializableProperties() lists.
 */
public class EditVariableTableBeanInfo extends SimpleScriptBeanInfo {
}
