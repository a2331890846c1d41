package unnamed;

import javax.swing.ButtonGroup;

/**
 * Radio buttons of which one is chosen at a time.
 */
public class RadioGroup extends ButtonGroup {
    public void addOption(RadioButton option) {
        add(option);
    }
}
