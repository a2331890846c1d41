package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

/**
 * BeanInfo of IntroActionRemoveFeatureConsole: the project file stores what IntroActionRemoveFeatureConsole.getSerializableProperties() lists.
 */
public class IntroActionRemoveFeatureConsoleBeanInfo extends SimpleScriptBeanInfo {
}
