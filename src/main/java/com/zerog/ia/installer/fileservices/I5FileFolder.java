/*
 * A folder in the IFS of the IBM i host, through an i5OSService: renameTo names the file that an
 * action is about to write, and apply makes the folder that will hold it (with missing parents).
 */
package com.zerog.ia.installer.fileservices;

import com.ibm.as400.access.IFSFile;
import com.zerog.ia.installer.iseries.service.i5OSService;

public class I5FileFolder {
    private final i5OSService service;
    private final String path;

    public I5FileFolder(i5OSService service) {
        this(service, null);
    }

    private I5FileFolder(i5OSService service, String path) {
        this.service = service;
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    /** The folder entry of the file at that IFS path. */
    public I5FileFolder renameTo(String path) {
        return new I5FileFolder(service, path);
    }

    /** Makes the folder that holds the file, with its missing parents. */
    public void apply() throws Exception {
        String parent = new IFSFile(service.geti5(), path).getParent();
        if (parent != null) {
            service.createIFSFile(parent);
        }
    }
}
