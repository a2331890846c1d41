/*
 * Drives the installer frame from a test thread. Actions install on a background thread, and the
 * test polls until each action's panel is current and showing. It then clicks navigation buttons
 * on the Swing event thread and checks titles, labels, button states and the variables the actions
 * leave. All helpers share the AAMgr singleton, so its frame is closed after every test. The flows
 * covered are a message panel, Exit and Cancel after the install has run, Previous and Next
 * between panels, a dialog that sends the user back, and progress from an action run by the
 * generic panel.
 */
package com.zerog.ia.installer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.zerog.ia.api.priv.ZGInstallPanelProxy;
import com.zerog.ia.installer.actions.DisplayMessage;
import com.zerog.ia.installer.actions.InstallCompleteAction;
import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ia.installer.actions.IntroActionRemoveFeature;
import com.zerog.ia.installer.actions.ShowDialogAction;
import com.zerog.ia.installer.installpanels.DisplayMessagePanel;

import java.util.Arrays;
import java.util.Vector;
import java.util.concurrent.Callable;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import unnamed.ProgressEvent;
import unnamed.ZeroGStandardDialog;

/**
 * The install frame walking panel actions: shown panels, Next / Previous, the generic panel
 * running an action with its progress.
 */
public class AAMgrTest {
	@After
	public void closeFrame() {
		AAMgr.getInstance().close();
	}

	/** Installs the actions one after the other on a thread, as the life cycle does. */
	public static Thread installInBackground(final Action... actions) {
		Thread thread = new Thread() {
			public void run() {
				try {
					for (int i = 0; i < actions.length; i++) {
						actions[i].installSelf();
					}
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		};
		thread.start();
		return thread;
	}

	/**
	 * Polls the singleton's current panel up to 500 times with 10 ms sleeps, about five seconds,
	 * until it is this action's panel and on screen.
	 */
	static ZGInstallPanelProxy waitForPanel(InstallPanelAction action) throws Exception {
		for (int i = 0; i < 500; i++) {
			final ZGInstallPanelProxy panel = AAMgr.getInstance().getCurrentPanel();
			if (panel != null && panel == action.getPanel() && panel.isShowing()) {
				// The empty task runs only after the events already queued on the event thread, so
				// whatever was set on the panel is done before the caller reads it.
				onEventThread(new Callable() {
					public Object call() {
						return null;
					}
				});
				return panel;
			}
			Thread.sleep(10);
		}
		throw new AssertionError("panel of " + action + " not shown");
	}

	public static Object onEventThread(final Callable task) throws Exception {
		// A one-element array carries the result out of the anonymous Runnable, which cannot
		// assign to a local variable.
		final Object[] result = new Object[1];
		// invokeAndWait blocks until the task has run and must not be called from the event thread
		// itself; a task's exception reaches the caller wrapped in an InvocationTargetException.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				try {
					result[0] = task.call();
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
		return result[0];
	}

	static void press(final String button) throws Exception {
		onEventThread(new Callable() {
			public Object call() {
				if (button.equals("next")) {
					AAMgr.getNavigationControls().getNextButton().doClick();
				} else if (button.equals("cancel")) {
					AAMgr.getNavigationControls().getCancelButton().doClick();
				} else {
					AAMgr.getNavigationControls().getPreviousButton().doClick();
				}
				return null;
			}
		});
	}

	@Test
	public void messagePanelShowsTheMessageAndNextGoesOn() throws Exception {
		InstallCompleteAction complete = new InstallCompleteAction();
		complete.setMessage("All done in $GREETING_DIR$");
		complete.setExitButtonEnabled(true);
		// The message contains $GREETING_DIR$, so setting the variable before the install lets the
		// label check show the substitution.
		com.zerog.ia.installer.util.VariableManager.getInstance().setVariable("GREETING_DIR", "/opt/demo");
		Thread thread = installInBackground(complete);
		DisplayMessagePanel panel = (DisplayMessagePanel) waitForPanel(complete);
		assertEquals("All done in /opt/demo", panel.messageLabel.getText());
		assertEquals(complete.getStepTitle(), AAMgr.getInstance().getAAFrame().getPanelTitle());
		assertTrue(AAMgr.getNavigationControls().getExitButton().isVisible());
		// On the first panel Previous is expected to be disabled, while Exit is visible because
		// the action enables it.
		assertFalse(AAMgr.getNavigationControls().getPreviousButton().isEnabled());
		press("next");
		thread.join(5000);
		assertFalse(thread.isAlive());
		// After Next the only action has finished, and no panel is expected to remain current.
		assertNull(AAMgr.getInstance().getCurrentPanel());
	}

	@Test
	public void exitOnceTheInstallHasRunEndsThePanelsWithoutEndingTheJvm() throws Exception {
		final Installer installer = new Installer();
		InstallCompleteAction complete = new InstallCompleteAction();
		complete.setExitButtonEnabled(true);
		installer.getPostInstallActions().addElement(complete);
		installer.getPostInstallActions().addElement(new IntroActionRemoveFeature()); // not shown after Exit
		// Flags the install as already run, which is the case this test is about; the finally
		// block clears the flag for later tests.
		IAStatusLog.getInstance().setInstallWasStarted(true);
		Thread thread = new Thread() {
			public void run() {
				try {
					Main.runActions(installer, installer.getPostInstallActions());
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		};
		thread.start();
		try {
			waitForPanel(complete);
			onEventThread(new Callable() {
				public Object call() {
					AAMgr.getNavigationControls().getExitButton().doClick(); // before the mend, the JVM ended here
					return null;
				}
			});
			// The runner is expected to finish within five seconds of Exit, with the test JVM
			// still alive to check it.
			thread.join(5000);
			assertFalse(thread.isAlive());
			AAMgr.exitedAfterInstall = false; // Cancel there ends them as Exit does
			// A Thread cannot be started twice, so the finished thread is wrapped as a Runnable,
			// which runs the same Main.runActions call again.
			thread = new Thread(thread);
			thread.start();
			waitForPanel(complete);
			press("cancel");
			thread.join(5000);
			assertFalse(thread.isAlive());
		} finally {
			IAStatusLog.getInstance().setInstallWasStarted(false);
			AAMgr.exitedAfterInstall = false;
		}
	}

	@Test
	public void previousGoesBackAndNextComesForwardAgain() throws Exception {
		DisplayMessage first = new DisplayMessage();
		first.setTitle("First");
		IntroActionRemoveFeature second = new IntroActionRemoveFeature();
		Thread thread = installInBackground(first, second);
		waitForPanel(first);
		press("next");
		waitForPanel(second);
		assertTrue(AAMgr.getNavigationControls().getPreviousButton().isEnabled());
		press("previous");
		// assertSame shows that Previous brings back the original panel object, not a new one.
		assertSame(first.getPanel(), waitForPanel(first));
		assertEquals("First", AAMgr.getInstance().getAAFrame().getPanelTitle());
		press("next");
		waitForPanel(second);
		press("next");
		thread.join(5000);
		assertFalse(thread.isAlive());
	}

	@Test
	public void dialogBetweenPanelsStoresTheButtonAndGoesBack() throws Exception {
		DisplayMessage first = new DisplayMessage();
		final ShowDialogAction dialog = new ShowDialogAction();
		dialog.setButtonCombination(3);
		dialog.setDetailsDismissalAction(0); // back
		DisplayMessage last = new DisplayMessage();
		final Vector actions = new Vector(Arrays.asList(first, dialog, last));
		Thread thread = new Thread() {
			public void run() {
				try {
					Main.installAll(actions.elements());
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		};
		thread.start();
		waitForPanel(first);
		press("next");
		// The dialog is not a panel, so the test polls its field until it holds a showing
		// ZeroGStandardDialog.
		while (dialog.dialog == null || !((ZeroGStandardDialog) dialog.dialog).isShowing()) {
			Thread.sleep(10);
		}
		onEventThread(new Callable() {
			public Object call() {
				((ZeroGStandardDialog) dialog.dialog).getButton(ZeroGStandardDialog.DETAILS_BUTTON).doClick();
				return null;
			}
		});
		// The Details button, set to dismiss backwards, is expected to return to the first panel
		// and store 2 in CHOSEN_DIALOG_BUTTON.
		assertSame(first.getPanel(), waitForPanel(first));
		assertEquals("2", com.zerog.ia.installer.util.VariableManager.getInstance().getVariable("CHOSEN_DIALOG_BUTTON"));
		press("next");
		waitForPanel(last);
		press("next");
		thread.join(5000);
		assertFalse(thread.isAlive());
	}

	@Test
	public void genericPanelRunsAnActionWithItsProgress() throws Exception {
		// An array lets the anonymous action hand its reading of the progress bar back to the
		// test.
		final int[] progress = new int[1];
		Action action = new Action() {
			public long getEstimatedTimeToInstallSelf() {
				return 10L;
			}

			public IAStatus installSelf() throws Exception {
				// Two events of 0.25 each are expected to add up to 0.5, which shows on the bar as
				// 50.
				processEvent(new ProgressEvent(this, 0.25F, "copying", null, "file one"));
				processEvent(new ProgressEvent(this, 0.25F, null, null, "file two"));
				progress[0] = AAMgr.getNavigationControls().getProgressBar().getValue();
				return new IAStatus(this, IAStatus.SUCCESS);
			}
		};
		// The assertion right after this relies on runAction returning only once installSelf has
		// run.
		AAMgr.getInstance().runAction(action);
		assertEquals(50, progress[0]);
	}
}
