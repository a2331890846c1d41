package com.zerog.ia.installer.iseries;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

/**
 * BeanInfo of i5OSLicensedPgm: the project file stores what i5OSLicensedPgm.getSerializableProperties() lists.
 */
public class i5OSLicensedPgmBeanInfo extends SimpleScriptBeanInfo {
}
