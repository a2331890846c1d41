/*
 * Something an IBM i action put on the host that the uninstall removes: its arguments are a kind
 * ("i5OSFile" for a file or "i5OSDir" for a directory in the IFS) and the path.
 */
package com.zerog.ia.installer.iseries;

import com.ibm.as400.access.IFSFile;
import com.zerog.ia.installer.iseries.service.i5OSService;

public class i5OSResource {
    private String[] resourceArguments = new String[0];

    public void setResourceArguments(String[] resourceArguments) {
        this.resourceArguments = resourceArguments;
    }

    public String[] getResourceArguments() {
        return resourceArguments;
    }

    /** Removes the file, or the directory when it is empty, from the host's IFS. */
    public void uninstall(i5OSService service) throws Exception {
        new IFSFile(service.geti5(), resourceArguments[1]).delete();
    }
}
