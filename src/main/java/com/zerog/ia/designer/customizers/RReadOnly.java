package com.zerog.ia.designer.customizers;

import javax.swing.JLabel;

import com.zerog.util.IAResourceBundle;

/** Shown in place of a rule's editor when the piece is read-only. */
public class RReadOnly extends RuleDashboard {
    public void setObject(Object bean) {
        removeAll();
        add(new JLabel(IAResourceBundle.getValue("Designer.Customizer.RulesContainer.readOnly")));
    }
}
