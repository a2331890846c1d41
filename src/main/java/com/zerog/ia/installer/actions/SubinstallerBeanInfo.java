package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

/**
 * BeanInfo of Subinstaller: the project file stores what Subinstaller.getSerializableProperties() lists.
 */
public class SubinstallerBeanInfo extends SimpleScriptBeanInfo {
}
