/*
 * The classes every IBM i action needs in the installer (the service layer, the connection and
 * the shared restore flow); the actions' BeanInfos start their class resources from these.
 */
package com.zerog.ia.installer.iseries;

import com.zerog.ia.installer.iseries.service.i5OSActionService;
import com.zerog.ia.installer.iseries.service.i5OSActionServiceImpl;
import com.zerog.ia.installer.iseries.service.i5OSService;
import com.zerog.ia.installer.iseries.service.i5OSServiceFactory;
import com.zerog.ia.installer.iseries.service.i5OSServiceImpl;
import com.zerog.ia.installer.iseries.util.i5OSObjectCoord;

import java.util.Vector;

public class i5OSClassResourcesInfo {

    /** A new list each time: the callers add their own. */
    public static Vector getClassResources() {
        Vector v = new Vector();
        v.addElement(OS400Action.class);
        v.addElement(i5OSService.class);
        v.addElement(i5OSServiceImpl.class);
        v.addElement(i5OSServiceFactory.class);
        v.addElement(i5OSActionService.class);
        v.addElement(i5OSActionServiceImpl.class);
        v.addElement(i5OSObjectCoord.class);
        v.addElement(i5OSResource.class);
        v.addElement(SizeTrackingListener.class);
        v.addElement(unnamed.StatusChangeEvent.class);
        v.addElement(unnamed.StatusChangeListener.class);
        return v;
    }
}
