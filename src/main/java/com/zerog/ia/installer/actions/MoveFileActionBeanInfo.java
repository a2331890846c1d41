package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

/**
 * BeanInfo of MoveFileAction: the project file stores what MoveFileAction.getSerializableProperties() lists.
 */
public class MoveFileActionBeanInfo extends SimpleScriptBeanInfo {
}
