/*
 * Passes its panel to the static FindFileOrFolderPanel.restartSearch on each action; the event
 * itself is not used.
 */
package com.zerog.ia.installer.installpanels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class FindFileOrFolderPanelSearchAgainListener extends Object implements ActionListener
{
    private final FindFileOrFolderPanel panel;

    public FindFileOrFolderPanelSearchAgainListener(final FindFileOrFolderPanel panel)
    {
        this.panel = panel;
    }

    public void actionPerformed(final ActionEvent actionEvent)
    {
        FindFileOrFolderPanel.restartSearch(this.panel);
    }
}
