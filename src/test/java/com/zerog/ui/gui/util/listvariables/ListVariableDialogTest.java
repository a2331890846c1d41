/*
 * Checks the designer's list of variables and the dialog that inserts one into a text field.
 * Variables are read from the installer set on TVariables and cached by ListVariables. That is why
 * the test clears the cache first, and why a later change shows only after the dialog's refresh
 * button is pressed. Design-time mode is switched on for the test and switched back off in
 * finally.
 */
package com.zerog.ui.gui.util.listvariables;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zerog.ia.designer.customizers.TVariables;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.EditMultipleVariables;
import com.zerog.ia.installer.util.ListVariableCategory;
import com.zerog.ia.installer.util.ListVariables;
import com.zerog.ia.installer.util.PropertyData;

import java.beans.Beans;
import java.lang.reflect.Field;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JTextField;

import org.junit.Test;

/** List variables: the project's variables are listed, one is inserted at a text field's caret, refresh reads the project again. */
public class ListVariableDialogTest {
	/**
	 * Returns whether any category lists the name; each entry is an array whose first element is
	 * the name with its $ delimiters.
	 */
	private static boolean lists(ArrayList categories, String variable) {
		for (int i = 0; i < categories.size(); i++) {
			ArrayList vars = ((ListVariableCategory) categories.get(i)).getChildren();
			for (int j = 0; j < vars.size(); j++) {
				if (((String[]) vars.get(j))[0].equals(variable)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Builds an action that sets one variable; such actions in the installer are what put the
	 * project's own variables in the list.
	 */
	private static EditMultipleVariables setting(String name) {
		EditMultipleVariables action = new EditMultipleVariables();
		action.getPropertyList().addElement(new PropertyData(name, "x"));
		return action;
	}

	@Test
	public void insertAtCaretAndRefresh() throws Exception {
		Beans.setDesignTime(true);
		try {
			listAndInsert();
		} finally {
			Beans.setDesignTime(false);
		}
	}

	private void listAndInsert() throws Exception {
		Installer installer = new Installer();
		installer.getInstallerInfoData().setProductID("product-1");
		installer.getPreInstallActions().addElement(setting("MY_VAR"));
		TVariables.setInstaller(installer);
		// Drops anything an earlier test cached, so the list reflects this installer.
		ListVariables.clearCache();
		ArrayList categories = ListVariables.getVariables();
		assertTrue(lists(categories, "$MY_VAR$"));
		// Built-in variables are listed along with the project's own.
		assertTrue(lists(categories, "$CMD_LINE_ARGUMENTS$"));

		JTextField field = new JTextField("cd  now");
		// The caret sits between the two spaces, so the result is "cd " + "$MY_VAR$" + " now".
		field.setCaretPosition(3);
		ListVariableDialog dialog = ListVariableDialog.showFor(field);
		dialog.setVariable("$MY_VAR$", "");
		// The buttons are private fields, reached through reflection to press them.
		Field add = ListVariableDialog.class.getDeclaredField("addButton");
		add.setAccessible(true);
		((JButton) add.get(dialog)).doClick();
		assertEquals("cd $MY_VAR$ now", field.getText());

		// a variable added later shows only after refresh
		installer.getPostInstallActions().addElement(setting("LATER"));
		// The cached list still lacks LATER until the dialog refreshes it.
		assertFalse(lists(ListVariables.getVariables(), "$LATER$"));
		Field refresh = ListVariableDialog.class.getDeclaredField("refreshButton");
		refresh.setAccessible(true);
		((JButton) refresh.get(dialog)).doClick();
		assertTrue(lists(ListVariables.getVariables(), "$LATER$"));
	}
}
