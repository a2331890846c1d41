/*
 * The designer's modal message dialog: a message, a longer explanation, up to three buttons
 * (default = 1, cancel = 2, details = 3) and an optional check box.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.UIManager;

/**
 * Set the labels, the visible parts and the alert level first, then show it: being modal, show
 * returns only once a button press or the window closing has disposed the dialog, after which
 * getLastButtonPressed and isCheckBoxSelected give the answer.
 */
public class AlertDialog extends JDialog implements ActionListener {
    private final JButton defaultButton = new JButton(com.zerog.util.IAResourceBundle.getValue("Designer.Customizer.ok"));
    private final JButton cancelButton = new JButton(com.zerog.util.IAResourceBundle.getValue("Designer.Customizer.cancel"));
    /**
     * Starts with no text and hidden, so setDetailsButtonLabel should come before
     * setDetailsButtonVisible(true), or an empty button shows.
     */
    private final JButton detailsButton = new JButton("");
    private final JCheckBox checkBox = new JCheckBox();
    private final JLabel iconLabel = new JLabel(UIManager.getIcon("OptionPane.informationIcon"));
    /**
     * Stays 0 unless actionPerformed runs; show sets it back to 0, so a dialog shown again reports
     * only its latest showing.
     */
    private int lastButtonPressed = 0;

    public AlertDialog(String title, String message) {
        this((Frame) null, title, message, "");
    }

    public AlertDialog(Frame owner, String title, String message) {
        this(owner, title, message, "");
    }

    public AlertDialog(Frame owner, String title, String message, String explanation) {
        super(owner, title, true);
        JLabel messageLabel = new JLabel(message);
        messageLabel.setFont(messageLabel.getFont().deriveFont(java.awt.Font.BOLD));
        // A null explanation is shown as empty; the 40 columns set the width the text wraps at.
        JTextArea explanationArea = new JTextArea(explanation == null ? "" : explanation, 0, 40);
        explanationArea.setEditable(false);
        explanationArea.setLineWrap(true);
        explanationArea.setWrapStyleWord(true);
        explanationArea.setOpaque(false);
        explanationArea.setSize(explanationArea.getPreferredSize()); // its width known, the wrapped lines count in its height
        JPanel text = new JPanel(new BorderLayout(0, 8));
        text.add(messageLabel, BorderLayout.NORTH);
        text.add(explanationArea, BorderLayout.CENTER);
        text.add(checkBox, BorderLayout.SOUTH);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        // Added in this order to a right-aligned row, so the default button sits rightmost; hidden
        // buttons take no room.
        buttons.add(detailsButton);
        buttons.add(cancelButton);
        buttons.add(defaultButton);
        JPanel content = new JPanel(new BorderLayout(12, 12));
        content.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        content.add(iconLabel, BorderLayout.WEST);
        content.add(text, BorderLayout.CENTER);
        content.add(buttons, BorderLayout.SOUTH);
        setContentPane(content);
        defaultButton.addActionListener(this);
        cancelButton.addActionListener(this);
        detailsButton.addActionListener(this);
        // Only the default button shows at first; the setters below make the others appear.
        cancelButton.setVisible(false);
        detailsButton.setVisible(false);
        checkBox.setVisible(false);
        // Enter presses the default button, so it answers 1.
        getRootPane().setDefaultButton(defaultButton);
        // Closing the window disposes the dialog without calling actionPerformed, which leaves the
        // answer at 0.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    }

    /** setVisible(true) comes here too, so the dialog is packed however it is opened. */
    public void show() {
        lastButtonPressed = 0;
        pack();
        // With no owner, the dialog is centred on the screen.
        setLocationRelativeTo(getOwner());
        super.show();
    }

    public void actionPerformed(ActionEvent e) {
        // Only the three buttons have this listener, so a source that is neither the default nor
        // the cancel button is the details button.
        lastButtonPressed = e.getSource() == defaultButton ? 1 : e.getSource() == cancelButton ? 2 : 3;
        // Disposing ends the modal show, returning control to its caller.
        dispose();
    }

    /** 1 default, 2 cancel, 3 details; 0 when the dialog was closed otherwise. */
    public int getLastButtonPressed() {
        return lastButtonPressed;
    }

    public void setDefaultButtonLabel(String label) {
        defaultButton.setText(label);
    }

    public void setCancelButtonLabel(String label) {
        cancelButton.setText(label);
    }

    public void setDetailsButtonLabel(String label) {
        detailsButton.setText(label);
    }

    public void setCancelButtonVisible(boolean visible) {
        cancelButton.setVisible(visible);
    }

    public void setDetailsButtonVisible(boolean visible) {
        detailsButton.setVisible(visible);
    }

    public void setCheckBoxVisible(boolean visible) {
        checkBox.setVisible(visible);
    }

    public void setCheckBoxText(String text) {
        checkBox.setText(text);
    }

    public boolean isCheckBoxSelected() {
        return checkBox.isSelected();
    }

    /** 0 information, 1 warning, 2 question. */
    public void setAlertLevel(int level) {
        // Any other level, such as 5 or -1, falls back to the information icon.
        iconLabel.setIcon(UIManager.getIcon(level == 1 ? "OptionPane.warningIcon" : level == 2 ? "OptionPane.questionIcon" : "OptionPane.informationIcon"));
    }
}
