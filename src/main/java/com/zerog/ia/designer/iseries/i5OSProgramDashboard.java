/*
 * The designer's editor of the run program action (i5OSProgram).
 */
package com.zerog.ia.designer.iseries;

public class i5OSProgramDashboard extends I5ActionDashboard {
    public i5OSProgramDashboard() {
        super(new String[]{"pgmName", "pgmLib", "targetRelease", "parmList"});
    }
}
