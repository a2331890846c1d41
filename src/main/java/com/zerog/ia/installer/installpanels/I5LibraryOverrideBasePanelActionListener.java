/*
 * Passes each action event, together with its panel, to the static
 * I5LibraryOverrideBasePanel.handleAction.
 */
package com.zerog.ia.installer.installpanels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class I5LibraryOverrideBasePanelActionListener implements ActionListener {
   private I5LibraryOverrideBasePanel panel;

   public I5LibraryOverrideBasePanelActionListener(I5LibraryOverrideBasePanel panel) {
      this.panel = panel;
   }

   public void actionPerformed(ActionEvent e) {
      I5LibraryOverrideBasePanel.handleAction(this.panel, e);
   }
}
