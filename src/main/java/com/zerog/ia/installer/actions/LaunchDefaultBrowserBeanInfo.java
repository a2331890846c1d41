package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

/**
 * BeanInfo of LaunchDefaultBrowser: the project file stores what LaunchDefaultBrowser.getSerializableProperties() lists.
 */
public class LaunchDefaultBrowserBeanInfo extends SimpleScriptBeanInfo {
}
