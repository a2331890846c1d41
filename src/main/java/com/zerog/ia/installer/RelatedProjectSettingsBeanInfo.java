package com.zerog.ia.installer;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

/**
 * BeanInfo of RelatedProjectSettings: the project file stores what its getSerializableProperties() lists.
 */
public class RelatedProjectSettingsBeanInfo extends SimpleScriptBeanInfo {
}
