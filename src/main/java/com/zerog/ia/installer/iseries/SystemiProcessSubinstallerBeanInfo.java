package com.zerog.ia.installer.iseries;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.util.Vector;

/**
 * BeanInfo of SystemiProcessSubinstaller: the project file stores what SystemiProcessSubinstaller.getSerializableProperties() lists; an
 * installer built with it keeps the classes named in getActionAndPanelClassResources().
 */
public class SystemiProcessSubinstallerBeanInfo extends SimpleScriptBeanInfo {
    public static Vector getActionAndPanelClassResources() {
        Vector result = new Vector();
        result.addElement(com.zerog.ia.installer.iseries.util.RemoteJavaCallService.class);
        result.addElement(com.zerog.ia.installer.iseries.util.SystemiMMProgressServer.class);
        return result;
    }
}
