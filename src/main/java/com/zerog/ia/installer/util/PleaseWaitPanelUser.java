/*
 * An action whose long work may show a "please wait" panel while it runs.
 */
package com.zerog.ia.installer.util;

public interface PleaseWaitPanelUser {
    public boolean getShowPleaseWaitPanel();

    public void setShowPleaseWaitPanel(boolean showPleaseWaitPanel);
}
