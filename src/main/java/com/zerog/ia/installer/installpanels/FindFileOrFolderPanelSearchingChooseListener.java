/*
 * Opens the panel's chooser on each click while searching; the event itself is not used.
 */
package com.zerog.ia.installer.installpanels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class FindFileOrFolderPanelSearchingChooseListener extends Object implements ActionListener
{
    private final FindFileOrFolderPanel panel;

    public FindFileOrFolderPanelSearchingChooseListener(final FindFileOrFolderPanel panel)
    {
        this.panel = panel;
    }

    public void actionPerformed(final ActionEvent actionEvent)
    {
        this.panel.showChooser();
    }
}
