package com.zerog.ia.designer.customizers;

import javax.swing.JLabel;
import javax.swing.JPanel;

import com.zerog.util.IAResourceBundle;

/** Shown in place of the rules panel for a piece that takes no rules. */
public class RNotSupported extends JPanel {
    public RNotSupported() {
        add(new JLabel(IAResourceBundle.getValue("Designer.Customizer.RulesContainer.notSupported")));
    }
}
