package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

/**
 * BeanInfo of MakeExecutable: the project file stores what MakeExecutable.getSerializableProperties() lists.
 */
public class MakeExecutableBeanInfo extends SimpleScriptBeanInfo {
}
