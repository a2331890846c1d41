package com.zerog.ia.api.pub;

/**
 * Code that is told when the user cancels the install while it runs (a download stops its transfer).
 */
public interface CancelButtonHandler {
    public void installCancelled(InstallerProxy source) throws InstallException;
}
