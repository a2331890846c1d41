package com.zerog.ia.installer.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.zerog.ia.installer.util.VariableManager;

import javax.swing.SwingUtilities;

import org.junit.Test;

import unnamed.ZeroGStandardDialog;

/**
 * Show a dialog: the button pressed goes into $CHOSEN_DIALOG_BUTTON$ (0 default, 1 cancel,
 * 2 details) and its dismissal action is kept.
 */
public class ShowDialogActionTest {
	/** Shows the dialog on a thread, presses the button once it is up, and waits for the action. */
	static void pressButton(final ShowDialogAction action, final int button) throws Exception {
		Thread thread = new Thread() {
			public void run() {
				try {
					action.installSelf(true);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		};
		thread.start();
		while (action.dialog == null || !((ZeroGStandardDialog) action.dialog).isShowing()) {
			Thread.sleep(10);
		}
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				((ZeroGStandardDialog) action.dialog).getButton(button).doClick();
			}
		});
		thread.join(5000);
		assertFalse(thread.isAlive());
	}

	@Test
	public void pressedButtonIsStoredWithItsDismissal() throws Exception {
		ShowDialogAction action = new ShowDialogAction();
		action.setButtonCombination(3);
		action.setDetailsDismissalAction(0);
		pressButton(action, 3);
		assertEquals("2", VariableManager.getInstance().getVariable("CHOSEN_DIALOG_BUTTON"));
		assertEquals(0, action.getLastDismissalAction());
		pressButton(action, 1);
		assertEquals("0", VariableManager.getInstance().getVariable("CHOSEN_DIALOG_BUTTON"));
		assertEquals(1, action.getLastDismissalAction());
	}
}
