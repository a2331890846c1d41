package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

/**
 * BeanInfo of LicenseAgrAction: the project file stores what LicenseAgrAction.getSerializableProperties() lists.
 */
public class LicenseAgrActionBeanInfo extends SimpleScriptBeanInfo {
}
