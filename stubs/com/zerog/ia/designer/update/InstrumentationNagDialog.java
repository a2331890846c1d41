// Stand-in for the usage-tracking service's consent dialog: tracking is off here, so it never needs to ask.
package com.zerog.ia.designer.update;

import java.awt.Frame;

import javax.swing.JDialog;

public class InstrumentationNagDialog extends JDialog {
    public InstrumentationNagDialog(Frame owner) {
        super(owner, true);
    }

    public static boolean shouldShow() {
        return UpdateFacade.isUsageTrackingEnabled();
    }
}
