package unnamed;

import javax.swing.JComboBox;

/**
 * A drop-down list of choices; its value is the label chosen.
 */
public class ChoiceComboBox extends JComboBox implements ZeroGInputComponent {
    public String getValue() {
        Object item = getSelectedItem();
        return item == null ? "" : item.toString();
    }
}
