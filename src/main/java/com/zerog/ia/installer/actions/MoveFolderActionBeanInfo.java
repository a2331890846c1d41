package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

/**
 * BeanInfo of MoveFolderAction: the project file stores what MoveFolderAction.getSerializableProperties() lists.
 */
public class MoveFolderActionBeanInfo extends SimpleScriptBeanInfo {
}
