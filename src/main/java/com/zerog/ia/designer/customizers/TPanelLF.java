/*
 * The Installer UI task's look page: the image shown beside the installer's panels (edited here).
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.DesignerHost;
import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.designer.gui.zgbutton.ZGTaskButton;
import com.zerog.util.IAResourceBundle;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JLabel;
import javax.swing.JTextField;

public class TPanelLF extends TaskCustomizer {
    private final JTextField imagePath = new JTextField(30);

    public TPanelLF(ZGTaskButton button, DesignerHost host) {
        super(button, host);
    }

    /**
     * Puts the label in grid row 0 and the field in row 1. The field's vertical weight of 1.0
     * takes the extra height and keeps both at the top.
     */
    public void createUI() {
        addComponent(new JLabel(IAResourceBundle.getValue("Designer.Customizer.TPanelLF.panelImage")), 0, 0, 1, 1, GridBagConstraints.NONE, new Insets(6, 6, 2, 6), GridBagConstraints.WEST, 1.0, 0.0);
        addComponent(imagePath, 0, 1, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 6, 6, 6), GridBagConstraints.NORTH, 1.0, 1.0);
        imagePath.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Writes only when the text differs from the project's path, so pressing Enter on
                // unchanged text does not mark the project unsaved.
                if (installer != null && !imagePath.getText().equals(installer.getPanelImagePath())) {
                    installer.setPanelImagePath(imagePath.getText());
                    installer.setSaveDirty(true);
                }
            }
        });
        imagePath.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                // Leaving the field posts the same action event that Enter does, so both ways of
                // committing go through the single check above.
                imagePath.postActionEvent();
            }
        });
    }

    protected void refresh() {
        // With no project, or no path set, the field shows empty text.
        imagePath.setText(installer == null || installer.getPanelImagePath() == null ? "" : installer.getPanelImagePath());
    }
}
