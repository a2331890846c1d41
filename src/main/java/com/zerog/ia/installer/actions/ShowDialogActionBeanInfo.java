package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

/**
 * BeanInfo of ShowDialogAction: the project file stores what ShowDialogAction.getSerializableProperties() lists.
 */
public class ShowDialogActionBeanInfo extends SimpleScriptBeanInfo {
}
