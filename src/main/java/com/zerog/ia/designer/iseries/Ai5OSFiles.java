/*
 * The designer's editor of the copy file to IBM i action (i5OSFiles).
 */
package com.zerog.ia.designer.iseries;

public class Ai5OSFiles extends I5ActionDashboard {
    public Ai5OSFiles() {
        super(new String[]{"sourceFileDir", "sourceFileName", "existingFilePath", "destination", "textConversion", "sourceCcsid", "targetCcsid"});
    }
}
