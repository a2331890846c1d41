package unnamed;

import com.zerog.ui.gui.liteweight.ZGGridBagContainer;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

/**
 * A combo box with a sub-panel for each of its choices, laid out below it. With hide mode 1 only
 * the chosen choice's sub-panel shows; with 0 all show and only the chosen one is enabled.
 */
public class ComboBoxPanel extends ZGGridBagContainer implements ItemListener {
    private final ChoiceComboBox comboBox;
    private final int hideMode;
    private final Vector subPanels = new Vector();

    public ComboBoxPanel(ChoiceComboBox comboBox, int hideMode) {
        this.comboBox = comboBox;
        this.hideMode = hideMode;
        comboBox.addItemListener(this);
    }

    public void addChoice(String label, Container subPanel) {
        comboBox.addItem(label);
        subPanels.addElement(subPanel);
    }

    /** Places the combo box and the sub-panels, and shows the chosen one. */
    public void finishLayout() {
        addComponent(comboBox, 0, 0, 0, 1, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), GridBagConstraints.WEST, 1.0, 0.0);
        for (int i = 0; i < subPanels.size(); i++) {
            addComponent((Container) subPanels.elementAt(i), 0, i + 1, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 15, 0, 0), GridBagConstraints.NORTHWEST, 1.0, 0.0);
        }
        showChosen();
    }

    public void itemStateChanged(ItemEvent event) {
        showChosen();
    }

    private void showChosen() {
        int chosen = comboBox.getSelectedIndex();
        for (int i = 0; i < subPanels.size(); i++) {
            Container subPanel = (Container) subPanels.elementAt(i);
            if (hideMode == 1) {
                subPanel.setVisible(i == chosen);
            } else {
                subPanel.setEnabled(i == chosen);
            }
        }
        revalidate();
        repaint();
    }
}
