/*
 * The designer's editor of the choose IFS install folder action (InstallIFSAction).
 */
package com.zerog.ia.designer.iseries;

public class AInstallIFSAction extends I5ActionDashboard {
    public AInstallIFSAction() {
        super(new String[]{"title", "prompt", "additionalText", "defaultPath", "canManuallyEnterPath", "searchForFile", "defaultFile"});
    }
}
