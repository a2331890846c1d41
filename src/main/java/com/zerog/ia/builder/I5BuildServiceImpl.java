/*
 * The I5BuildService on jt400: the build server is the host of the IBM i settings
 * (i5OSObjectCoord); temporary files go to /tmp/iabuild in its IFS.
 */
package com.zerog.ia.builder;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.IFSFile;
import com.zerog.ia.installer.iseries.util.i5OSObjectCoord;

public class I5BuildServiceImpl implements I5BuildService {
    public static final String TEMP_PATH = "/tmp/iabuild";

    public AS400 getSystem() {
        return i5OSObjectCoord.getAS400Object();
    }

    public IFSFile createTempFile(AS400 system) throws Exception {
        IFSFile dir = new IFSFile(system, TEMP_PATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        IFSFile temp;
        do {
            temp = new IFSFile(system, TEMP_PATH, "ia" + Long.toString(System.currentTimeMillis() % 100000000L, 36) + ".savf");
        } while (!temp.createNewFile());
        return temp;
    }
}
