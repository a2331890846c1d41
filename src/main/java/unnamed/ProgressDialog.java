/*
 * A dialog for a long job: a status line on top, read-only scrolling messages in the middle, and a
 * progress bar with a close button at the bottom. Callers set the step count, advance with
 * nextStep or jump to the end with finish, and update status and messages. run() queues showing it
 * on the event thread.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/** A window showing a long job's steps: a status line, a bar of the steps done, the messages, and a close button. run() shows it. */
public class ProgressDialog extends JDialog implements Runnable {
    /**
     * A single space rather than empty text gives the label a line's height when pack() sizes the
     * dialog.
     */
    private final JLabel status = new JLabel(" ");
    private final JProgressBar bar = new JProgressBar();
    private final JTextArea messages = new JTextArea(12, 50);
    /**
     * No action is attached here; callers add one through getCloseButton.
     */
    private final JButton closeButton = new JButton(com.zerog.util.IAResourceBundle.getValue("Designer.Customizer.cancel"));

    public ProgressDialog(Frame owner, String title, boolean modal) {
        super(owner, title, modal);
        messages.setEditable(false);
        JPanel south = new JPanel();
        south.add(closeButton);
        getContentPane().add(status, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(messages), BorderLayout.CENTER);
        JPanel bottom = new JPanel(new BorderLayout());
        bottom.add(bar, BorderLayout.NORTH);
        bottom.add(south, BorderLayout.SOUTH);
        getContentPane().add(bottom, BorderLayout.SOUTH);
        pack();
    }

    public void run() {
        // Queued for the event thread, so run() returns at once even when the dialog is modal and
        // setVisible blocks.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                setVisible(true);
            }
        });
    }

    public void setStepCount(int steps) {
        bar.setMaximum(steps);
    }

    public void nextStep() {
        // The bar's model clamps the value: with 3 steps, a fourth call stays at 3. Before
        // setStepCount the maximum is the default 100.
        bar.setValue(bar.getValue() + 1);
    }

    public void finish() {
        bar.setValue(bar.getMaximum());
    }

    public void setStatus(String text) {
        status.setText(text);
    }

    public void appendMessage(String text) {
        // No newline is added; callers include their own.
        messages.append(text);
    }

    public String getMessages() {
        return messages.getText();
    }

    public JButton getCloseButton() {
        return closeButton;
    }
}
