package com.zerog.ia.installer;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

/**
 * BeanInfo of Installer: the project file stores what Installer.getSerializableProperties() lists.
 */
public class InstallerBeanInfo extends SimpleScriptBeanInfo {
}
