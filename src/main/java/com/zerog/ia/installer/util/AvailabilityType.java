package com.zerog.ia.installer.util;

/** In which phase of the project an action may be placed: the install phases or the uninstall phases. */
public class AvailabilityType {
    public static final AvailabilityType INSTALL = new AvailabilityType("install");
    public static final AvailabilityType UNINSTALL = new AvailabilityType("uninstall");

    private final String name;

    private AvailabilityType(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }
}
