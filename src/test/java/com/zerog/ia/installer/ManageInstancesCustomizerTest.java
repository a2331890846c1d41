/*
 * Tests the instance-management dialog with one listed product, asserting that choosing a new
 * instance and confirming sets the variables for a new instance. The dialog is opened on a thread
 * of its own, and the test waits until it is showing. The controls are then worked on the event
 * thread: the first radio button is selected and the first action button is clicked. The test
 * asserts that the second radio button was selected at first, that the dialog returned true and
 * that the variables name a new instance numbered one past the detected count.
 */
package com.zerog.ia.installer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zerog.ia.installer.util.VariableManager;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.SwingUtilities;

import org.junit.Test;

import unnamed.ActionButton;
import unnamed.ProductEntry;
import unnamed.RadioButton;

/**
 * Manage instances: the instances found are listed; choosing a new instance sets the instance
 * variables for it.
 */
public class ManageInstancesCustomizerTest {
	/**
	 * Returns the index-th component of the given type, in depth-first pre-order over the whole
	 * tree; an index past the number found makes Vector.elementAt throw
	 * ArrayIndexOutOfBoundsException.
	 */
	static Component find(Container container, Class type, int index) {
		Vector found = new Vector();
		collect(container, type, found);
		return (Component) found.elementAt(index);
	}

	static void collect(Container container, Class type, Vector found) {
		for (int i = 0; i < container.getComponentCount(); i++) {
			Component child = container.getComponent(i);
			if (type.isInstance(child)) {
				found.addElement(child);
			}
			// Recurses into every child container, matched or not, so a nested match is listed
			// right after its parent and before the parent's later siblings.
			if (child instanceof Container) {
				collect((Container) child, type, found);
			}
		}
	}

	@Test
	public void newInstanceSetsTheInstanceVariables() throws Exception {
		Main.registerDynamicVariables(new InstallerVariableSource(new Vector(), new Vector()));
		ArrayList instances = new ArrayList();
		instances.add(new ProductEntry("demo-id", "1.0", "Demo", "/opt/demo"));
		final ManageInstancesCustomizer dialog = new ManageInstancesCustomizer(new Installer(), instances);
		// setVisible must return once the dialog closes, as the join below requires, so it runs
		// off the test thread and leaves the test thread free to drive the dialog.
		Thread thread = new Thread() {
			public void run() {
				dialog.setVisible(true);
			}
		};
		thread.start();
		// Polls every 10 ms with no time limit, so the clicks below are only sent once the dialog
		// is on screen.
		while (!dialog.isShowing()) {
			Thread.sleep(10);
		}
		// A one-element array lets the anonymous Runnable hand the initial selection state back to
		// the test thread.
		final boolean[] modifySelected = new boolean[1];
		// invokeAndWait runs the Swing work on the event dispatch thread and returns only when it
		// has finished.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				RadioButton newInstance = (RadioButton) find(dialog.getContentPane(), RadioButton.class, 0);
				modifySelected[0] = ((RadioButton) find(dialog.getContentPane(), RadioButton.class, 1)).isSelected();
				newInstance.setSelected(true);
				((ActionButton) find(dialog.getContentPane(), ActionButton.class, 0)).doClick();
			}
		});
		// Allows 5 seconds for the click to close the dialog; a thread still alive fails the next
		// assertion.
		thread.join(5000);
		assertFalse(thread.isAlive());
		assertTrue(modifySelected[0]);
		assertTrue(dialog.isReturnValue());
		assertEquals("NEW", VariableManager.getInstance().getVariableString("IA_INSTANCE_MANAGEMENT_OPTION"));
		assertEquals("", VariableManager.getInstance().getVariableString("IA_INSTANCE_MODIFY_PATH"));
		// The expected number is the detected count plus one: with no instances found it is "1".
		assertEquals(String.valueOf(InstanceDetector.getInstance().countInstances(new Installer()) + 1), VariableManager.getInstance().getVariableString("IA_INSTALL_INSTANCE_NUM"));
	}
}
