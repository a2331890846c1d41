package com.zerog.ui.gui;

import java.awt.Frame;

import unnamed.IndeterminateDialog;

/**
 * The dialog shown while a merge module installs: a text and a busy bar, then (progress mode 7)
 * the percentage the merge module reports.
 */
public class SubinstallerProgressDialog extends IndeterminateDialog {
    private int progressMode = 0;

    public SubinstallerProgressDialog(Frame owner, String title, String text) {
        super(owner, title, text);
    }

    public void setProgressMode(int progressMode) {
        this.progressMode = progressMode;
    }

    public int getProgressMode() {
        return progressMode;
    }

    public void setPercentDone(int percent) {
        if (progressMode == 7) {
            setProgressText(percent + "%");
        }
    }
}
