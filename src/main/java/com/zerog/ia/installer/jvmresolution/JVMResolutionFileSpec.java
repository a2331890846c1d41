package com.zerog.ia.installer.jvmresolution;

/**
 * A JVM spec read from a *.jvm file, known by the description that names it (build targets refer
 * to their specs by description, so it is unique).
 */
public class JVMResolutionFileSpec {
    private final String description;

    public JVMResolutionFileSpec(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public String toString() {
        return description;
    }
}
