package com.zerog.ia.api.pub;

/**
 * The Java VM that the installer carries cannot be installed.
 */
public class CannotInstallJREException extends Exception {
    public CannotInstallJREException(String message) {
        super(message);
    }
}
