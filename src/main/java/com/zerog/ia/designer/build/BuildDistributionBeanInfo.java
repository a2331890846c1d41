package com.zerog.ia.designer.build;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

/**
 * BeanInfo of BuildDistribution: the project file stores what its getSerializableProperties() lists.
 */
public class BuildDistributionBeanInfo extends SimpleScriptBeanInfo {
}
