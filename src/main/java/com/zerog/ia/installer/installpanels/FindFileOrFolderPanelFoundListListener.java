/*
 * Keeps Next in step with the panel's found list on each item change.
 */
package com.zerog.ia.installer.installpanels;

import com.zerog.ia.installer.AAMgr;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class FindFileOrFolderPanelFoundListListener extends Object implements ItemListener
{
    private final FindFileOrFolderPanel panel;

    public FindFileOrFolderPanelFoundListListener(final FindFileOrFolderPanel panel)
    {
        this.panel = panel;
    }

    public void itemStateChanged(final ItemEvent itemEvent)
    {
        // An index of -1 means nothing is selected, so deselecting the last item disables Next and
        // any selection enables it.
        if (this.panel.foundList.getSelectedIndex() == -1)
        {
            AAMgr.getNavigationControls().setNextButtonEnabled(false);
        }
        else
        {
            AAMgr.getNavigationControls().setNextButtonEnabled(true);
        }
    }
}
