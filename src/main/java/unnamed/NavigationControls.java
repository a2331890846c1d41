/*
 * Lays out the navigation buttons in a right-aligned row under a progress bar, which stays hidden
 * until showProgressBar. Callers take the buttons through the getters and attach their own
 * listeners. Each button is a NavigationButton, which hands an ActionEvent posted to it through
 * the AWT event queue to its action listeners. A background thread can therefore press a button
 * without touching Swing directly.
 */
package unnamed;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.JPanel;
import javax.swing.JProgressBar;

import com.zerog.util.IAResourceBundle;

/**
 * The install frame's navigation row: Previous, Next, Cancel, Exit and Help, with a progress bar
 * that an action running in a panel shows. An action event posted to a button (from any thread,
 * through the event queue) presses it.
 */
public class NavigationControls extends JPanel {
    private final ActionButton previousButton = new NavigationButton(IAResourceBundle.getValue("AAMgr.previous"));
    private final ActionButton nextButton = new NavigationButton(IAResourceBundle.getValue("AAMgr.next"));
    private final ActionButton cancelButton = new NavigationButton(IAResourceBundle.getValue("AAMgr.cancel"));
    private final ActionButton exitButton = new NavigationButton(IAResourceBundle.getValue("AAMgr.exit"));
    private final ActionButton helpButton = new NavigationButton(IAResourceBundle.getValue("AAMgr.help"));
    private final JProgressBar progressBar = new JProgressBar(0, 100);

    public NavigationControls() {
        super(new BorderLayout());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(cancelButton);
        buttons.add(previousButton);
        buttons.add(nextButton);
        buttons.add(exitButton);
        // Help, Exit and the progress bar start hidden. Help is not put in the button row here.
        helpButton.setVisible(false);
        exitButton.setVisible(false);
        progressBar.setVisible(false);
        add(progressBar, BorderLayout.NORTH);
        add(buttons, BorderLayout.CENTER);
    }

    public ActionButton getPreviousButton() {
        return previousButton;
    }

    public ActionButton getNextButton() {
        return nextButton;
    }

    public ActionButton getCancelButton() {
        return cancelButton;
    }

    public ActionButton getExitButton() {
        return exitButton;
    }

    public ActionButton getHelpButton() {
        return helpButton;
    }

    public void setNextButtonEnabled(boolean enabled) {
        nextButton.setEnabled(enabled);
    }

    public void setPreviousButtonEnabled(boolean enabled) {
        previousButton.setEnabled(enabled);
    }

    /** Shows the Exit button (enabled) or hides it. */
    public void setExitButtonEnabled(boolean enabled) {
        // Visibility and enabled state change together, so a hidden Exit button is also disabled.
        exitButton.setVisible(enabled);
        exitButton.setEnabled(enabled);
    }

    /**
     * Leaves Exit and Help as they are.
     */
    public void enableButtons() {
        previousButton.setEnabled(true);
        nextButton.setEnabled(true);
        cancelButton.setEnabled(true);
    }

    public JProgressBar getProgressBar() {
        return progressBar;
    }

    public void showProgressBar() {
        progressBar.setVisible(true);
        // The bar sits in the NORTH region, so the layout must be redone when it appears or goes
        // away.
        revalidate();
    }

    public void hideProgressBar() {
        progressBar.setVisible(false);
        revalidate();
    }

    /** A navigation button that also acts on action events posted to it. */
    static class NavigationButton extends ActionButton {
        NavigationButton(String label) {
            super(label);
            // Lets processEvent receive ACTION_EVENT events aimed at this button even when no AWT
            // listener asks for them.
            enableEvents(AWTEvent.ACTION_EVENT_MASK);
        }

        protected void processEvent(AWTEvent event) {
            if (event instanceof ActionEvent) {
                // A posted ActionEvent goes straight to the button's action listeners, as a click
                // would. All other events take the usual path.
                fireActionPerformed((ActionEvent) event);
            } else {
                super.processEvent(event);
            }
        }
    }
}
