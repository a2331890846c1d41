/*
 * The designer's editor of the restore objects action (i5OSObject).
 */
package com.zerog.ia.designer.iseries;

public class i5OSObjectDashboard extends I5ActionDashboard {
    public i5OSObjectDashboard() {
        super(new String[]{"sourceLibrary", "targetLibrary", "targetRelease", "sourceObjects", "objectType", "additionalSaveParameters", "additionalRestoreParameters"});
    }
}
