package com.zerog.ia.designer.customizers;

import javax.swing.JLabel;
import javax.swing.JPanel;

import com.zerog.util.IAResourceBundle;

/** Shown under the rules table when no rule is selected. */
public class RNone extends JPanel {
    public RNone() {
        add(new JLabel(IAResourceBundle.getValue("Designer.Customizer.RulesContainer.noRule")));
    }
}
