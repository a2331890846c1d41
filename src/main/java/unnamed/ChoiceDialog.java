/*
 * A modal list dialog: setChoices fills and sizes it, showing it blocks until OK, and getChoice
 * then reads what was selected.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import com.zerog.util.IAResourceBundle;

/** Asks the user to choose one of a list of texts; getChoice() is the one chosen, or null. */
public class ChoiceDialog extends BaseDialog {
    private final JList list = new JList();
    /**
     * Stays null until OK is pressed, so closing the window any other way leaves no choice.
     */
    private String choice;

    public ChoiceDialog(Frame owner, String title, boolean allowNone) {
        super(owner, title, true);
        JButton ok = new JButton(IAResourceBundle.getValue("Designer.Customizer.RulesContainer.ok"));
        ok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Read when OK is pressed, not when the selection changes; null if nothing is
                // selected.
                choice = (String) list.getSelectedValue();
                dispose();
            }
        });
        JPanel buttons = new JPanel();
        buttons.add(ok);
        getContentPane().add(new JScrollPane(list), BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
    }

    /**
     * Each choice is shown as String.valueOf of the element, so a null element appears as "null".
     */
    public void setChoices(Enumeration choices) {
        Vector v = new Vector();
        while (choices.hasMoreElements()) {
            v.addElement(String.valueOf(choices.nextElement()));
        }
        list.setListData(v);
        // Preselects the first entry so a plain OK picks it; with no choices nothing gets
        // selected.
        list.setSelectedIndex(0);
        pack();
    }

    public String getChoice() {
        return choice;
    }
}
