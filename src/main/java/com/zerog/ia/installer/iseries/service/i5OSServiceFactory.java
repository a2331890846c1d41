/*
 * Makes the i5OSService that the runtime uses.
 */
package com.zerog.ia.installer.iseries.service;

public class i5OSServiceFactory {
    public static final String IMPL_CLASS = "com.zerog.ia.installer.iseries.service.i5OSServiceImpl";

    public static i5OSService newInstance() throws InstantiationException, IllegalAccessException, ClassNotFoundException {
        // Loads the implementation class by name and builds it with its no-argument constructor;
        // any failure comes back as one of the declared checked exceptions.
        return (i5OSService) Class.forName(IMPL_CLASS).newInstance();
    }
}
