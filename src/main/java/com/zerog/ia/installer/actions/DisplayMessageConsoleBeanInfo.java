package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

/**
 * BeanInfo of DisplayMessageConsole: the project file stores what DisplayMessageConsole.getSerializableProperties() lists.
 */
public class DisplayMessageConsoleBeanInfo extends SimpleScriptBeanInfo {
}
