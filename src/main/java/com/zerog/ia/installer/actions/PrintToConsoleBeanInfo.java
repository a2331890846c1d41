package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

/**
 * BeanInfo of PrintToConsole: the project file stores what PrintToConsole.getSerializableProperties() lists.
 */
public class PrintToConsoleBeanInfo extends SimpleScriptBeanInfo {
}
