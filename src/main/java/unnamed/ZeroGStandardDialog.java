/*
 * Lays out a heading in the caption font over a wrapping narrative, with a right-aligned button
 * row below, and reports which button was pressed. Each button sends its action to
 * actionPerformed, which records the button constant and forwards one new event, whose source is
 * the dialog, to the listeners chained by AWTEventMulticaster. Listeners can then read
 * getLastButtonPressed. Only the default button shows until the setters reveal cancel or details.
 */
package unnamed;

import com.zerog.ui.gui.iStandardDialog;

import java.awt.AWTEventMulticaster;
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

/**
 * The installer's message dialog: a label, a narrative and up to three buttons (default, cancel,
 * details). Closing it by its window frame can be turned off.
 */
public class ZeroGStandardDialog extends JDialog implements iStandardDialog, ActionListener {
    private final ActionButton defaultButton = new ActionButton("OK");
    private final ActionButton cancelButton = new ActionButton("Cancel");
    private final ActionButton detailsButton = new ActionButton("Details");
    private ActionListener listeners;
    /**
     * Holds 0 until a button is pressed.
     */
    private int lastButtonPressed = 0;

    public ZeroGStandardDialog(Frame owner, String title, String label, String narrative) {
        super(owner, title);
        JPanel text = new JPanel(new BorderLayout(0, 10));
        text.setBorder(BorderFactory.createEmptyBorder(15, 15, 10, 15));
        JLabel heading = new JLabel(label);
        heading.setFont(ZeroGFonts.captionFont);
        text.add(heading, BorderLayout.NORTH);
        text.add(new ZeroGMultiLineLabel(narrative), BorderLayout.CENTER);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        // Adding details, cancel, then default keeps the default button rightmost under the
        // right-aligned FlowLayout.
        buttons.add(detailsButton);
        buttons.add(cancelButton);
        buttons.add(defaultButton);
        detailsButton.setVisible(false);
        cancelButton.setVisible(false);
        defaultButton.addActionListener(this);
        cancelButton.addActionListener(this);
        detailsButton.addActionListener(this);
        getContentPane().add(text, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        // Lets Enter press the default button from anywhere in the dialog.
        getRootPane().setDefaultButton(defaultButton);
        // A fixed size, not pack, so a long narrative wraps inside this area.
        setSize(420, 200);
        setLocationRelativeTo(owner);
    }

    public void setDefaultButtonLabel(String label) {
        defaultButton.setLabel(label);
    }

    public void setCancelButtonVisible(boolean visible) {
        cancelButton.setVisible(visible);
    }

    public void setCancelButtonLabel(String label) {
        cancelButton.setLabel(label);
    }

    public void setDetailsButtonVisible(boolean visible) {
        detailsButton.setVisible(visible);
    }

    public void setDetailsButtonLabel(String label) {
        detailsButton.setLabel(label);
    }

    public void setCloseEnabled(boolean enabled) {
        // Either way, closing by the frame fires no button action, so lastButtonPressed keeps its
        // earlier value.
        setDefaultCloseOperation(enabled ? WindowConstants.DISPOSE_ON_CLOSE : WindowConstants.DO_NOTHING_ON_CLOSE);
    }

    public ActionButton getButton(int button) {
        // Any number other than the cancel and details constants, including unknown ones, returns
        // the default button.
        return button == CANCEL_BUTTON ? cancelButton : button == DETAILS_BUTTON ? detailsButton : defaultButton;
    }

    public void addActionListener(ActionListener listener) {
        // The multicaster stays null until the first listener is added and becomes null again when
        // the last one is removed.
        listeners = AWTEventMulticaster.add(listeners, listener);
    }

    public void removeActionListener(ActionListener listener) {
        listeners = AWTEventMulticaster.remove(listeners, listener);
    }

    public int getLastButtonPressed() {
        return lastButtonPressed;
    }

    public void actionPerformed(ActionEvent event) {
        // Sources are compared by identity; anything not cancel or details counts as the default
        // button.
        lastButtonPressed = event.getSource() == cancelButton ? CANCEL_BUTTON : event.getSource() == detailsButton ? DETAILS_BUTTON : DEFAULT_BUTTON;
        if (listeners != null) {
            // The command is "button" followed by the constant, so listeners can tell the buttons
            // apart without the dialog.
            listeners.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "button" + lastButtonPressed));
        }
    }
}
