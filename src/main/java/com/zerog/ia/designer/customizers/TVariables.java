package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.Installer;

/** The designer's variables view: which project's variables the variable lists show. */
public class TVariables {
    private static Installer installer;

    public static Installer getInstaller() {
        return installer;
    }

    public static void setInstaller(Installer value) {
        installer = value;
    }
}
