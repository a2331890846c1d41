package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

/**
 * BeanInfo of ChooseInstallSetActionConsole: the project file stores what ChooseInstallSetActionConsole.getSerializableProperties() lists.
 */
public class ChooseInstallSetActionConsoleBeanInfo extends SimpleScriptBeanInfo {
}
