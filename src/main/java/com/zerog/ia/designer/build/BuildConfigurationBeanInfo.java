package com.zerog.ia.designer.build;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

/**
 * BeanInfo of BuildConfiguration: the properties of a build configuration that the project file stores.
 */
public class BuildConfigurationBeanInfo extends SimpleScriptBeanInfo {
    public String[] getScriptProperties() {
        return new String[]{"name", "buildConfigurationId", "buildOutputLocation", "buildTargets", "buildDistribution",
                "relatedProjectSettings", "defaultWindowsUIMode", "defaultUnixUIMode",
                "configurationMigratedFromEarlierRelease", "tagsInConfiguration", "addToProjectBuild"};
    }
}
