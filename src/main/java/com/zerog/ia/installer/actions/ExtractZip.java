/*
 * Registers an InstallFile subclass under the name "Extract Zip: Deprecated" that is never
 * displayed and cannot be a pre or post action; its two size setters take a value and do nothing
 * with it.
 */
package com.zerog.ia.installer.actions;

import unnamed.ActionRegistry;

public class ExtractZip extends InstallFile {

    public static Class extractZipClass;

    static {
        ActionRegistry.register(extractZipClass == null ? (extractZipClass = classForName("com.zerog.ia.installer.actions.ExtractZip")) : extractZipClass, "Extract Zip: Deprecated", null);
    }

    public ExtractZip() {
    }

    /**
     * Takes a value and stores nothing.
     */
    public void setExpArchSize(long l) {
    }

    public void setExpArchFiles(long l) {
    }

    public static boolean canBeDisplayed() {
        return false;
    }

    public static boolean canBePreAction() {
        return false;
    }

    public static boolean canBePostAction() {
        return false;
    }

    public static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
}
