package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

/**
 * BeanInfo of DownloadFile: the project file stores what DownloadFile.getSerializableProperties() lists.
 */
public class DownloadFileBeanInfo extends SimpleScriptBeanInfo {
}
