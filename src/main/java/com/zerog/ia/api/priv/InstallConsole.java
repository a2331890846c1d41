package com.zerog.ia.api.priv;

/**
 * A console step of the installer (the text-mode counterpart of an install panel).
 */
public interface InstallConsole
{
    /** The services and variables the console steps use. */
    public static final ConsoleServiceProxy cccp = new ConsoleServiceProxy();
}
