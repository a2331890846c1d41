/*
 * The designer's editor of the library override step (i5OSLibraryOverrideConsole, i5OSLibraryOverridePanel).
 */
package com.zerog.ia.designer.iseries;

public class Ai5OSLibraryOverridePanelDash extends I5ActionDashboard {
    public Ai5OSLibraryOverridePanelDash() {
        super(new String[]{"stepTitle", "prompt", "additionalText", "libraryOverrideNamesAsText"});
    }
}
