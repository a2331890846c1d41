package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

/**
 * BeanInfo of LicenseAgrActionConsole: the project file stores what LicenseAgrActionConsole.getSerializableProperties() lists.
 */
public class LicenseAgrActionConsoleBeanInfo extends SimpleScriptBeanInfo {
}
