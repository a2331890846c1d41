/*
 * Supplies script metadata for RAIRSpec, taking its property names from the action and caching
 * them, and lists the classes that belong with the action.
 */
package com.zerog.ia.installer.iseries;

import com.zerog.ia.builder.I5BuildService;
import com.zerog.ia.builder.I5BuildServiceFactory;
import com.zerog.ia.installer.util.Version;
import com.zerog.ia.installer.iseries.util.rair.i5OSRAIRCallService;
import com.zerog.ia.installer.iseries.util.rair.i5OSRAIRUpdateService;
import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.util.Vector;

public class RAIRSpecBeanInfo extends SimpleScriptBeanInfo {

    private static String[] scriptProperties;

    @Override
    public String[] getScriptProperties() {
        // Filled once into a static field, so later calls return the same array.
        if (scriptProperties == null) {
            scriptProperties = RAIRSpec.getSerializableProperties();
        }
        return scriptProperties;
    }

    /**
     * Appends the builder, RAIR and Version classes to the Vector that the common i5OS resource
     * call returns.
     */
    public static Vector getActionAndPanelClassResources() throws Throwable {
        // Start from the common i5OS class resources.
        Vector aVector = i5OSClassResourcesInfo.getClassResources();

        aVector.addElement(I5BuildService.class);
        aVector.addElement(I5BuildServiceFactory.class);
        aVector.addElement(i5OSRAIRCallService.class);
        aVector.addElement(i5OSRAIRUpdateService.class);
        aVector.addElement(Version.class);

        return aVector;
    }
}
