package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

/**
 * BeanInfo of Exec: the project file stores what Exec.getSerializableProperties() lists.
 */
public class ExecBeanInfo extends SimpleScriptBeanInfo {
}
