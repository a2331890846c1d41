package com.zerog.ia.installer.jvmresolution;

/**
 * Thrown when a JVM spec file (*.jvm) cannot be read as one.
 */
public class JVMFileParseExpection extends Exception {
    public JVMFileParseExpection(String message) {
        super(message);
    }
}
