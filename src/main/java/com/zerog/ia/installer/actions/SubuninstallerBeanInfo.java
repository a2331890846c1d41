package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

/**
 * BeanInfo of Subuninstaller: the project file stores what Subuninstaller.getSerializableProperties() lists.
 */
public class SubuninstallerBeanInfo extends SimpleScriptBeanInfo {
}
