/*
 * What an IBM i restore action gives the shared restore flow of i5OSActionServiceImpl: the saved
 * objects it carries, the restore and delete commands, and the extra restore parameters.
 */
package com.zerog.ia.installer.iseries.service;

import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.installer.IAStatus;

import java.io.IOException;
import java.io.InputStream;

public interface i5OSActionService {

    /** The save file data the action restores, from the installer's archive. */
    public InputStream getResourceInputStream() throws IOException;

    /** The archive entry that holds the save file data. */
    public String getArchivedResourceName();

    /** The CL commands that restore the objects from the temporary save file. */
    public String[] generateRestoreCommand();

    /** The CL commands that remove what the action restored. */
    public String[] generateDeleteCommand();

    /** Parameters added to the first restore command. */
    public String[] getMoreRestoreParms();

    /** Uploads the save file data, restores the objects and removes the temporary save file. */
    public IAStatus performRestore(InstallerProxy installer) throws InstallException;
}
