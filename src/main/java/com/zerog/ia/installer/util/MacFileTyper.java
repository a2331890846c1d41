package com.zerog.ia.installer.util;

import java.io.File;
import java.util.Vector;

import unnamed.Platform;

/**
 * Collects the installed files whose Mac OS type and creator are to be set. There is one only
 * on Mac OS (getInstance answers null elsewhere).
 */
public class MacFileTyper {
    private static MacFileTyper instance;
    private final Vector files = new Vector();

    public static synchronized MacFileTyper getInstance() {
        if (instance == null && (Platform.isMacOSX || Platform.isMacClassic)) {
            instance = new MacFileTyper();
        }
        return instance;
    }

    public synchronized void addFile(File file) {
        files.addElement(file);
    }

    public synchronized Vector getFiles() {
        return (Vector) files.clone();
    }
}
