/*
 * Makes the I5BuildService that the build and the IBM i actions at design time use.
 */
package com.zerog.ia.builder;

public class I5BuildServiceFactory {
    public static final String IMPL_CLASS = "com.zerog.ia.builder.I5BuildServiceImpl";

    public static I5BuildService newInstance() throws InstantiationException, IllegalAccessException, ClassNotFoundException {
        return (I5BuildService) Class.forName(IMPL_CLASS).newInstance();
    }
}
