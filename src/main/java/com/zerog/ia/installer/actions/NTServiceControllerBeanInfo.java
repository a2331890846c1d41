package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

/**
 * BeanInfo of NTServiceController: the project file stores what NTServiceController.getSerializableProperties() lists.
 */
public class NTServiceControllerBeanInfo extends SimpleScriptBeanInfo {
}
