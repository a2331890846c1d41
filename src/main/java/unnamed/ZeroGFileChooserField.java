/*
 * Keeps a text field and two buttons in one grid panel that listens to both buttons itself:
 * Restore Default puts back the path given at construction, and Choose opens a file chooser at the
 * current path, in the selection mode set beforehand, and writes the chosen path back to the field
 * only on approval.
 */
package unnamed;

import com.zerog.ia.installer.util.MnemonicString;
import com.zerog.util.IAResourceBundle;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JTextField;

/**
 * A path field with a Choose button (a file chooser) and a Restore Default button. Its input
 * component, the text field, gives the path as its value.
 */
public class ZeroGFileChooserField extends ZeroGGridBagPanel implements ActionListener {
    private final String defaultPath;
    private final InputField field = new InputField();
    private final ActionButton chooseButton;
    private final ActionButton restoreButton;
    /**
     * Read only when Choose opens a chooser, so a change takes effect with the next chooser shown.
     */
    private int selectionMode = JFileChooser.FILES_AND_DIRECTORIES;

    /** The text field, whose value is the path typed or chosen. */
    public static class InputField extends JTextField implements ZeroGInputComponent {
        InputField() {
            super(25);
        }

        public String getValue() {
            // Trimmed, so surrounding spaces never reach the variable or the chooser; a blank
            // field gives "".
            return getText().trim();
        }
    }

    public ZeroGFileChooserField(String defaultPath) {
        // A null default becomes "", so neither the starting text nor Restore Default ever sets
        // null.
        this.defaultPath = defaultPath == null ? "" : defaultPath;
        // Each resource label gives both the text shown on its button and that button's mnemonic
        // character.
        MnemonicString choose = new MnemonicString(IAResourceBundle.getValue("ZeroGFileChooserField.chooseStr"));
        MnemonicString restore = new MnemonicString(IAResourceBundle.getValue("ZeroGFileChooserField.restoreStr"));
        chooseButton = new ActionButton(choose.toString());
        chooseButton.setMnemonic(choose.getMnemonicChar());
        restoreButton = new ActionButton(restore.toString());
        restoreButton.setMnemonic(restore.getMnemonicChar());
        field.setText(this.defaultPath);
        chooseButton.addActionListener(this);
        restoreButton.addActionListener(this);
        addComponent(field, 0, 0, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), GridBagConstraints.WEST, 1.0, 0.0);
        addComponent(restoreButton, 0, 1, 1, 1, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), GridBagConstraints.EAST, 1.0, 0.0);
        addComponent(chooseButton, 1, 1, 1, 1, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), GridBagConstraints.EAST, 0.0, 0.0);
    }

    public InputField getInputComponent() {
        return field;
    }

    public ActionButton getChooseButton() {
        return chooseButton;
    }

    public ActionButton getRestoreButton() {
        return restoreButton;
    }

    /** JFileChooser.FILES_ONLY, DIRECTORIES_ONLY or FILES_AND_DIRECTORIES. */
    public void setSelectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
    }

    public void setControlsFont(Font font) {
        field.setFont(font);
        chooseButton.setFont(font);
        restoreButton.setFont(font);
    }

    /**
     * Foreground and background colors go only to the text field; the buttons keep their own
     * colors.
     */
    public void setControlsForeground(Color color) {
        field.setForeground(color);
    }

    public void setControlsBackground(Color color) {
        field.setBackground(color);
    }

    public void actionPerformed(ActionEvent event) {
        // Any source other than the restore button is handled as Choose.
        if (event.getSource() == restoreButton) {
            field.setText(defaultPath);
        } else {
            JFileChooser chooser = new JFileChooser();
            chooser.setFileSelectionMode(selectionMode);
            // An empty field leaves the chooser at its default folder; otherwise it opens with the
            // typed path selected.
            if (!field.getValue().equals("")) {
                chooser.setSelectedFile(new File(field.getValue()));
            }
            // Cancelling or closing the dialog leaves the field's text unchanged.
            if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
                field.setText(chooser.getSelectedFile().getPath());
            }
        }
    }
}
