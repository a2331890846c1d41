/*
 * Modal dialog that lists rule classes by their short names; the caller shows it, and once it has
 * closed reads isConfirmed and getSelectedClassName. Row i of the list is built from element i of
 * the classes vector, so a chosen row maps straight back to a full class name.
 */
package unnamed;

import com.zerog.ia.installer.InstallPiece;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import com.zerog.util.IAResourceBundle;

/** Asks which kind of rule to add to a piece: a list of the rule classes offered. */
public class RuleChooserDialog extends JDialog {
    private final Vector classes;
    private final JList list;
    private boolean confirmed = false;

    public RuleChooserDialog(Frame owner, String title, Vector ruleClasses, InstallPiece piece) {
        super(owner, title, true);
        classes = ruleClasses;
        Vector names = new Vector();
        // Each row shows the text after the last dot, e.g. "a.b.FooRule" gives "FooRule"; a name
        // with no dot stays whole because lastIndexOf returns -1 and substring then starts at 0.
        for (int i = 0; i < classes.size(); i++) {
            String name = ((Class) classes.elementAt(i)).getName();
            names.addElement(name.substring(name.lastIndexOf('.') + 1));
        }
        list = new JList(names);
        // Preselects the first row so that OK returns a choice at once; with an empty vector there
        // is no row to select, and getSelectedClassName gives null.
        list.setSelectedIndex(0);
        JButton ok = new JButton(IAResourceBundle.getValue("Designer.Customizer.RulesContainer.ok"));
        JButton cancel = new JButton(IAResourceBundle.getValue("Designer.Customizer.RulesContainer.cancel"));
        ok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Set before dispose so that isConfirmed is already true when the modal setVisible
                // call returns to the caller; Cancel and closing the window leave it false.
                confirmed = true;
                dispose();
            }
        });
        cancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
        JPanel buttons = new JPanel();
        buttons.add(ok);
        buttons.add(cancel);
        getContentPane().add(new JScrollPane(list), BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(owner);
    }

    public boolean isConfirmed() {
        return confirmed;
    }

    /** The class name of the rule chosen, or null. */
    public String getSelectedClassName() {
        int i = list.getSelectedIndex();
        // The list index is used directly on classes, which holds the same order the constructor
        // built the names in.
        return i < 0 ? null : ((Class) classes.elementAt(i)).getName();
    }
}
