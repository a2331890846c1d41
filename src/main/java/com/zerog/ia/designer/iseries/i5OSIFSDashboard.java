/*
 * The designer's editor of the restore IFS objects action (i5OSIFS).
 */
package com.zerog.ia.designer.iseries;

public class i5OSIFSDashboard extends I5ActionDashboard {
    public i5OSIFSDashboard() {
        super(new String[]{"IFSDirectory", "subtree", "destination", "additionalSaveParms", "additionalRestoreParms"});
    }
}
