/*
 * The designer's editor of the restore library action (i5OSLibrary).
 */
package com.zerog.ia.designer.iseries;

public class i5OSLibraryDashboard extends I5ActionDashboard {
    public i5OSLibraryDashboard() {
        super(new String[]{"sourceLibrary", "targetLibrary", "targetRelease", "additionalSaveParameters", "additionalRestoreParameters"});
    }
}
