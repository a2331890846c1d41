package unnamed;

import java.awt.Color;

/**
 * Makes the widgets of the installer's panels. backgroundColor, when set, is the panels'
 * background in place of the default one.
 */
public class ZeroGComponentFactory {
    // a scroll pane scrolling by the unit increments given (vertical, horizontal), in pixels
    public static ZeroGScrollPane createScrollPane(int verticalUnitIncrement, int horizontalUnitIncrement) {
        ZeroGScrollPane pane = new ZeroGScrollPane();
        pane.getVerticalScrollBar().setUnitIncrement(verticalUnitIncrement);
        pane.getHorizontalScrollBar().setUnitIncrement(horizontalUnitIncrement);
        return pane;
    }
    // a text field telling text changes, and a plain button
    public static InputTextField createTextField(String text) {
        return new InputTextField(text);
    }

    public static ActionButton createButton(String label) {
        return new ActionButton(label);
    }
    public static Color backgroundColor = null;

    public static TextLabel createLabel(String text) {
        return new TextLabel(text);
    }

    public static ZeroGGridBagPanel createGridBagPanel() {
        return new ZeroGGridBagPanel();
    }

    public static ZeroGMnemonicLabel createMnemonicLabel(String text) {
        return new ZeroGMnemonicLabel(text);
    }

    public static ZeroGFileChooserField createFileChooserField(String defaultPath) {
        return new ZeroGConfigurableFileChooserField(defaultPath);
    }

    public static ChoiceComboBox createComboBox() {
        return new ChoiceComboBox();
    }

    /** A label aligned as SwingConstants says (4: right). */
    public static TextLabel createAlignedLabel(String text, int alignment) {
        TextLabel label = new TextLabel(text);
        label.setHorizontalAlignment(alignment);
        return label;
    }

    /** A button wide enough for each of the labels it may show. */
    public static ActionButton createButton(String label, String[] labels) {
        ActionButton button = new ActionButton(label);
        java.awt.Dimension size = button.getPreferredSize();
        for (int i = 0; i < labels.length; i++) {
            ActionButton other = new ActionButton(new com.zerog.ia.installer.util.MnemonicString(labels[i]).toString());
            size.width = Math.max(size.width, other.getPreferredSize().width);
        }
        button.setPreferredSize(size);
        return button;
    }

    public static RadioGroup createRadioGroup() {
        return new RadioGroup();
    }

    public static RadioButton createRadioOption(String label) {
        return new RadioButton(label);
    }

    public static ListComponent createList() {
        return new ListComponent();
    }

    public static BorderPanel createBorderPanel() {
        return new BorderPanel();
    }

    public static CheckBox createCheckBox(String label) {
        CheckBox checkBox = new CheckBox(label);
        checkBox.setFont(ZeroGFonts.labelFont);
        return checkBox;
    }
}
