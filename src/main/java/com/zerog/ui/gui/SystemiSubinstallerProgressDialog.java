/*
 * The window that shows the progress of the merge modules installed on an IBM i host: the product
 * being installed, a progress text and bar, and the log the remote install writes. As a listener
 * of the progress server it shows the percentage the remote install reports, full when it ends.
 */
package com.zerog.ui.gui;

import com.zerog.ia.installer.events.iseries.SystemiMMProgressListener;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

public class SystemiSubinstallerProgressDialog extends JDialog implements SystemiMMProgressListener {
    private final JLabel progressText = new JLabel(" ");
    private final JProgressBar bar = new JProgressBar(0, 100);

    /** @param owner the action whose progress is shown */
    public SystemiSubinstallerProgressDialog(Frame frame, String product, String pathToLog, SystemiMMProgressListener owner) {
        super(frame, product, false);
        JPanel panel = new JPanel(new GridLayout(0, 1, 0, 5));
        panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panel.add(new JLabel(product));
        panel.add(progressText);
        panel.add(bar);
        panel.add(new JLabel(pathToLog == null ? "" : pathToLog));
        getContentPane().add(panel, BorderLayout.CENTER);
        pack();
        setLocationRelativeTo(frame);
    }

    public void setProgressText(String text) {
        progressText.setText(text);
    }

    /** Moves the bar on by the percentage points given (up to 100). */
    public void incrementValue(int points) {
        bar.setValue(Math.min(100, bar.getValue() + points));
    }

    public void setPercentDone(int percentDone) {
        bar.setValue(Math.max(0, Math.min(100, percentDone)));
    }

    public void disconnected() {
        bar.setValue(100);
    }

    public int getValue() {
        return bar.getValue();
    }
}
