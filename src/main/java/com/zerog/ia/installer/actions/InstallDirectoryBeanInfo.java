package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

/**
 * BeanInfo of InstallDirectory: the project file stores what InstallDirectory.getSerializableProperties() lists.
 */
public class InstallDirectoryBeanInfo extends SimpleScriptBeanInfo {
}
