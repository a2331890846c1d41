package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

/**
 * BeanInfo of InstallFile: the project file stores what InstallFile.getSerializableProperties() lists.
 */
public class InstallFileBeanInfo extends SimpleScriptBeanInfo {
}
