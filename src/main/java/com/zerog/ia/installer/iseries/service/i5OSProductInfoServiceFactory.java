/*
 * Makes the i5OSProductInfoService that the installer uses.
 */
package com.zerog.ia.installer.iseries.service;

public class i5OSProductInfoServiceFactory {
    public static final String IMPL_CLASS = "com.zerog.ia.installer.iseries.service.IBMi5OSProductServiceImpl";

    /**
     * Loads IMPL_CLASS by name and makes a new instance on each call, through its no-argument
     * constructor.
     */
    public static i5OSProductInfoService newInstance() throws InstantiationException, IllegalAccessException, ClassNotFoundException {
        return (i5OSProductInfoService) Class.forName(IMPL_CLASS).newInstance();
    }
}
