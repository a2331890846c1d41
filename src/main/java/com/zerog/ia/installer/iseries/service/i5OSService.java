/*
 * The runtime's access to the IBM i host: the connection, CL commands and their messages, files
 * in the integrated file system (IFS) and their transfer to and from the machine the installer
 * runs on.
 */
package com.zerog.ia.installer.iseries.service;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.AS400Message;
import com.ibm.as400.access.IFSFile;

import java.io.File;

public interface i5OSService {

    /** The connection to the host. */
    public AS400 geti5();

    /** Runs a CL command on the host and returns the messages it sent. */
    public AS400Message[] runCLCommand(String command) throws Exception;

    /** True when the installer runs on another machine than the IBM i host. */
    public boolean isInstallRemote();

    /** The installer's temporary directory in the IFS. */
    public String getIATempPath();

    /** A new path in the temporary directory that does not exist yet (not created); a failure of the host is thrown as an IllegalStateException. */
    public IFSFile createIFSTempFile();

    /** Creates the IFS directory path and its missing parents. */
    public void createIFSFile(String path) throws Exception;

    public boolean testIFSPathExists(String path) throws Exception;

    public void deleteIFSRecursively(IFSFile file) throws Exception;

    /** A local path as an IFS path: forward slashes, no drive letter. */
    public String normalizePathToi5(String path) throws Exception;

    /** Copies a local file to the IFS path output, replacing an existing file (the callers check the target). */
    public void moveModule2Host(AS400 system, File input, String output, boolean overwrite) throws Exception;

    /** Copies an IFS file to the local path output; an existing file is replaced only when overwrite is set. */
    public void moveIFS2Client(AS400 system, IFSFile input, String output, boolean overwrite) throws Exception;
}
