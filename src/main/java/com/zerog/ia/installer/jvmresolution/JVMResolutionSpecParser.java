package com.zerog.ia.installer.jvmresolution;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Reads a JVM spec file (*.jvm).
 */
public interface JVMResolutionSpecParser {
    JVMResolutionFileSpec parseJVMFile(File file) throws FileNotFoundException, JVMFileParseExpection;
}
