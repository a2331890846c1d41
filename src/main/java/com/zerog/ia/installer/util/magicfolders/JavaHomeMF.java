package com.zerog.ia.installer.util.magicfolders;

/**
 * The home folder of the Java VM the installer runs with.
 */
public class JavaHomeMF extends MagicFolder {
    public JavaHomeMF() {
        super(System.getProperty("java.home"), false);
    }
}
