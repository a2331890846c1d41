/*
 * Builds a dialog with the message in the center and a single OK button below. Pressing OK
 * disposes the dialog, and showing it is left to the caller.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

import com.zerog.util.IAResourceBundle;

/** A dialog telling the user something: a title, a message and an OK button. */
public class MessageDialog extends BaseDialog {
    public MessageDialog(Frame owner, String title, String message) {
        super(owner, title, true);
        JButton ok = new JButton(IAResourceBundle.getValue("Designer.Customizer.RulesContainer.ok"));
        ok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
        JPanel buttons = new JPanel();
        buttons.add(ok);
        getContentPane().add(new MessageLabel(message), BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        // Sizes the dialog to fit the message and the button row.
        pack();
    }
}
