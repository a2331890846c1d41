/*
 * The designer's preferences dialog: edits the designer's settings in Preferences and saves them on OK.
 */
package unnamed;

import com.zerog.ia.installer.util.Preferences;
import com.zerog.util.IAResourceBundle;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The dialog is modal, so showing it blocks the caller until OK or Cancel disposes it; nothing
 * reaches Preferences before OK.
 */
public class PreferencesDialog extends JDialog {
    /**
     * Each key lines up by index with its default in booleanDefaults and its check box in boxes.
     * The key also forms the box's label, as "Designer.Preferences." plus the key. A new setting
     * needs a key and a default at the same position.
     */
    private static final String[] booleanKeys = {"designer.btmm.refresh.load", "dialog.rules.paste.warning.show", "designer.path.manager.feature.enabled", "designer.update.check.on.startup"};
    private static final boolean[] booleanDefaults = {true, true, true, false};
    private final JCheckBox[] boxes = new JCheckBox[booleanKeys.length];
    private final JTextField updateUrl = new JTextField(30);

    public PreferencesDialog(java.awt.Frame owner, String title) {
        super(owner, title, true);
        final Preferences prefs = Preferences.getInstance();
        JPanel fields = new JPanel(new GridLayout(0, 1, 2, 2));
        for (int i = 0; i < booleanKeys.length; i++) {
            // A key not yet stored shows its default, so the update check on startup starts
            // unticked while the other three start ticked.
            boxes[i] = new JCheckBox(IAResourceBundle.getValue("Designer.Preferences." + booleanKeys[i]), prefs.getBoolean(booleanKeys[i], booleanDefaults[i]));
            fields.add(boxes[i]);
        }
        fields.add(new JLabel(IAResourceBundle.getValue("Designer.Preferences.designer.update.url")));
        // With no URL stored the field starts empty.
        updateUrl.setText(prefs.getString("designer.update.url", ""));
        fields.add(updateUrl);
        JButton ok = new JButton(IAResourceBundle.getValue("Designer.Customizer.ok"));
        JButton cancel = new JButton(IAResourceBundle.getValue("Designer.Customizer.cancel"));
        ok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                for (int i = 0; i < booleanKeys.length; i++) {
                    // OK writes every setting, changed or not, in key order, then saves them all
                    // in one call. Cancel only disposes, so the stored values stay as they were.
                    prefs.setBoolean(booleanKeys[i], boxes[i].isSelected());
                }
                // Trimmed, so spaces typed around the URL are not stored.
                prefs.setString("designer.update.url", updateUrl.getText().trim());
                prefs.save();
                dispose();
            }
        });
        cancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(cancel);
        buttons.add(ok);
        JPanel content = new JPanel(new BorderLayout(8, 8));
        content.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        content.add(fields, BorderLayout.CENTER);
        content.add(buttons, BorderLayout.SOUTH);
        setContentPane(content);
        // Pressing Enter in the URL field acts as OK and saves.
        getRootPane().setDefaultButton(ok);
        pack();
        setLocationRelativeTo(owner);
    }
}
