package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

/**
 * BeanInfo of InstallDirCont: the project file stores what InstallDirCont.getSerializableProperties() lists.
 */
public class InstallDirContBeanInfo extends SimpleScriptBeanInfo {
}
