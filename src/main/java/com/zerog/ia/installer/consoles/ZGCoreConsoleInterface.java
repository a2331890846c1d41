package com.zerog.ia.installer.consoles;

import com.zerog.ia.api.pub.PreviousRequestException;

/**
 * A console step of the installer itself, as ConsoleBasedAAMgr runs it.
 */
public interface ZGCoreConsoleInterface {
    boolean setup();

    String getTitle();

    void executeConsoleAction() throws PreviousRequestException;
}
