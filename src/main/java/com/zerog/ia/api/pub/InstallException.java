package com.zerog.ia.api.pub;

/**
 * An install step could not be carried out.
 */
public class InstallException extends Exception {
    public InstallException(String message) {
        super(message);
    }
}
