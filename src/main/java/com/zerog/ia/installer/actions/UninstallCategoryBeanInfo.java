package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

/**
 * BeanInfo of UninstallCategory: the project file stores what UninstallCategory.getSerializableProperties() lists.
 */
public class UninstallCategoryBeanInfo extends SimpleScriptBeanInfo {
}
