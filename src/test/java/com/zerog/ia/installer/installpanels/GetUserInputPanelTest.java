/*
 * Builds a user input action with two groups, a combo box whose second choice carries a file
 * chooser sub-group and a two-item check box group, then drives the panel and checks the variables
 * it sets. The static helpers assemble GUIComponentData and GUIGroupData objects and find widgets
 * in the Swing tree. The test calls setupUI first and only then searches the built tree. All Swing
 * work happens inside one Callable passed to AAMgrTest.onEventThread, which hands back the
 * observed values as an Object array for asserting afterwards.
 */
package com.zerog.ia.installer.installpanels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zerog.ia.installer.AAMgrTest;
import com.zerog.ia.installer.actions.GetUserInput;
import com.zerog.ia.installer.util.GUIComponentData;
import com.zerog.ia.installer.util.GUIGroupData;
import com.zerog.ia.installer.util.VariableManager;

import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;

import org.junit.Test;

import unnamed.ChoiceComboBox;
import unnamed.ZeroGFileChooserField;

/**
 * User input groups: a combo box whose choices carry sub-groups (a file chooser field), and check
 * boxes, set their variables when the user goes on.
 */
public class GetUserInputPanelTest {
	/**
	 * Makes one input component; the variable name is given with its dollar signs, while the later
	 * lookups use the bare name.
	 */
	static GUIComponentData component(String label, String variable, boolean selected) {
		GUIComponentData data = new GUIComponentData();
		data.setLabel(label);
		data.setVariableName(variable);
		data.setDefaultSelected(selected);
		return data;
	}

	/**
	 * Copies the components into a raw Vector in the given order, which decides each component's
	 * index, so index 1 of the combo below is Custom.
	 */
	static GUIGroupData group(int type, GUIComponentData[] components) {
		GUIGroupData group = new GUIGroupData();
		group.setGroupType(type);
		Vector vector = new Vector();
		for (int i = 0; i < components.length; i++) {
			vector.addElement(components[i]);
		}
		group.setComponents(vector);
		return group;
	}

	/**
	 * Depth-first search that returns the first component that is an instance of the given type,
	 * checking each child before descending into it; returns null when nothing in the subtree
	 * matches.
	 */
	static Object find(java.awt.Container container, Class type) {
		for (int i = 0; i < container.getComponentCount(); i++) {
			java.awt.Component child = container.getComponent(i);
			if (type.isInstance(child)) {
				return child;
			}
			// A nested container is searched once to test for a match and again to return it, and
			// both searches yield the same first match in its subtree.
			if (child instanceof java.awt.Container && find((java.awt.Container) child, type) != null) {
				return find((java.awt.Container) child, type);
			}
		}
		return null;
	}

	@Test
	public void groupsSetTheirVariables() throws Exception {
		GUIComponentData folderField = component("Log &folder", "$LOG_FOLDER$", false);
		folderField.setDefaultValue("/var/log/demo");
		GUIComponentData custom = component("Custom", "$SETUP$", false);
		// The file chooser is a sub-group of the Custom choice only, so it belongs to the combo's
		// second entry and not to Typical.
		custom.getSubGroups().addElement(group(GUIGroupData.FILE_CHOOSER, new GUIComponentData[]{folderField}));
		// Typical is selected by default, so after setup the field under Custom starts disabled,
		// which seen[0] checks.
		GUIGroupData combo = group(GUIGroupData.COMBO_BOX, new GUIComponentData[]{component("Typical", "$SETUP$", true), custom});
		combo.setCaption("Setup type");
		GUIGroupData boxes = group(GUIGroupData.CHECK_BOXES, new GUIComponentData[]{component("&Docs", "$DOCS$", true), component("Samples", "$SAMPLES$", false)});
		GetUserInput action = new GetUserInput();
		action.getGuiGroups().addElement(combo);
		action.getGuiGroups().addElement(boxes);
		final GetUserInputPanel panel = (GetUserInputPanel) action.getPanel();
		// The returned array carries, in order, the field's enabled state under Typical, its
		// initial text, its enabled state under Custom and the okToContinue result.
		Object[] seen = (Object[]) AAMgrTest.onEventThread(new Callable() {
			public Object call() {
				panel.setupUI(panel);
				ChoiceComboBox comboBox = (ChoiceComboBox) find(panel, ChoiceComboBox.class);
				ZeroGFileChooserField field = (ZeroGFileChooserField) find(panel, ZeroGFileChooserField.class);
				boolean fieldEnabledForTypical = field.getInputComponent().isEnabled();
				String defaultPath = field.getInputComponent().getText();
				// Selecting index 1 picks Custom, which is expected to enable its file chooser
				// field.
				comboBox.setSelectedIndex(1);
				field.getInputComponent().setText("/tmp/logs");
				// The check box group is the panel's second group, matching the order the groups
				// were added to the action.
				CheckBoxGroup checks = (CheckBoxGroup) panel.getGroups().elementAt(1);
				((CheckBoxInput) find(checks, CheckBoxInput.class)).setSelectedLabels(new String[]{"Samples"});
				return new Object[]{fieldEnabledForTypical, defaultPath, field.getInputComponent().isEnabled(), panel.okToContinue()};
			}
		});
		assertFalse((Boolean) seen[0]);
		assertEquals("/var/log/demo", seen[1]);
		// The ChoiceGroup keeps a list of sub-groups per choice; Custom's list holds the single
		// file chooser group.
		assertEquals(1, ((List) ((ChoiceGroup) panel.getGroups().elementAt(0)).getGroupLists().get(custom)).size());
		assertTrue((Boolean) seen[2]);
		assertTrue((Boolean) seen[3]);
		// The combo stores the selected choice's label, Custom, not its index.
		assertEquals("Custom", VariableManager.getInstance().getVariable("SETUP"));
		assertEquals("/tmp/logs", VariableManager.getInstance().getVariable("LOG_FOLDER"));
		// Selecting only Samples unchecks Docs despite its default, so DOCS is empty and SAMPLES
		// holds its label.
		assertEquals("", VariableManager.getInstance().getVariable("DOCS"));
		assertEquals("Samples", VariableManager.getInstance().getVariable("SAMPLES"));
	}
}
