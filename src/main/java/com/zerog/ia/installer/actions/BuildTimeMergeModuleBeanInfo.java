package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

/**
 * BeanInfo of BuildTimeMergeModule: the project file stores what BuildTimeMergeModule.getSerializableProperties() lists.
 */
public class BuildTimeMergeModuleBeanInfo extends SimpleScriptBeanInfo {
}
