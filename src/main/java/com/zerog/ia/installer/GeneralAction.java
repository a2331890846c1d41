package com.zerog.ia.installer;

/**
 * An action that installs no files and may also run before or after the install.
 */
public abstract class GeneralAction extends Action {
}
