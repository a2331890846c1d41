/*
 * Opens the panel's chooser on each click; the event itself is not used.
 */
package com.zerog.ia.installer.installpanels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class FindFileOrFolderPanelFoundChooseListener extends Object implements ActionListener
{
    private final FindFileOrFolderPanel panel;

    public FindFileOrFolderPanelFoundChooseListener(final FindFileOrFolderPanel panel)
    {
        this.panel = panel;
    }

    public void actionPerformed(final ActionEvent actionEvent)
    {
        this.panel.showChooser();
    }
}
