/*
 * A grid bag container that reports 100 less width than its superclass for both its preferred and
 * its current size, so a preferred width of 400 is reported as 300.
 */
package com.zerog.ia.installer.installpanels;

import com.zerog.ui.gui.liteweight.ZGGridBagContainer;

import java.awt.Dimension;

public class I5LibraryOverrideBasePanelNarrowContainer extends ZGGridBagContainer {
   public Dimension getPreferredSize() {
      Dimension preferredSize = super.getPreferredSize();
      preferredSize.width -= 100;
      return preferredSize;
   }

   public Dimension getSize() {
      Dimension size = super.getSize();
      size.width -= 100;
      return size;
   }
}
