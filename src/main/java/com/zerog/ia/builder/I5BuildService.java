/*
 * The build's access to the IBM i build server, where the IBM i actions save the objects that the
 * installer carries: the connection and temporary files in its IFS.
 */
package com.zerog.ia.builder;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.IFSFile;

public interface I5BuildService {

    /** The connection to the build server. */
    public AS400 getSystem();

    /** Makes a new empty temporary file in the IFS of the system. */
    public IFSFile createTempFile(AS400 system) throws Exception;
}
