/*
 * Writes a temporary HTML page holding a text field, two checked check boxes sharing a name and a
 * select. It points an HTMLPanelAction at the page with form reading on, then sets up the panel
 * and calls okToContinue on the event thread. The panel's visible text is gathered with the helper
 * from CheckDiskSpacePanelTest, and the variables are read back afterwards.
 */
package com.zerog.ia.installer.installpanels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zerog.ia.installer.AAMgrTest;
import com.zerog.ia.installer.actions.HTMLPanelAction;
import com.zerog.ia.installer.util.VariableManager;

import java.io.File;
import java.io.FileWriter;
import java.util.concurrent.Callable;

import org.junit.Test;

/**
 * The HTML panel shows its page; going on copies the form's values into variables.
 */
public class HTMLInstallPanelTest {
	@Test
	public void pageIsShownAndFormValuesGoIntoVariables() throws Exception {
		File page = File.createTempFile("panel", ".html");
		page.deleteOnExit();
		FileWriter writer = new FileWriter(page);
		// The form's field names become the variable names; the character reference before Ada is
		// expected to be gone from HTML_NAME.
		writer.write("<html><body><p>Your details</p><form>"
				+ "<input type=text name=HTML_NAME value=\"&#8234;Ada\">" // as the page's direction marking leaves it
				+ "<input type=checkbox name=HTML_PARTS value=docs checked>"
				+ "<input type=checkbox name=HTML_PARTS value=samples checked>"
				+ "<select name=HTML_SIZE><option value=s>Small<option value=l selected>Large</select>"
				+ "</form></body></html>");
		writer.close();
		HTMLPanelAction action = new HTMLPanelAction();
		action.setContentPath(page.getPath());
		action.setReadVariablesFromForm(true);
		final HTMLInstallPanel panel = (HTMLInstallPanel) action.getPanel();
		String text = (String) AAMgrTest.onEventThread(new Callable() {
			public Object call() {
				panel.setupUI(panel);
				// okToContinue is what copies the form values, so it must run before the variables
				// are read.
				panel.okToContinue();
				return CheckDiskSpacePanelTest.allText(panel);
			}
		});
		assertTrue(text, text.contains("Your details"));
		assertEquals("Ada", VariableManager.getInstance().getVariable("HTML_NAME"));
		// Two checked boxes with the same name are joined with a comma in page order, and the
		// select gives its option value, not its label.
		assertEquals("docs,samples", VariableManager.getInstance().getVariable("HTML_PARTS"));
		assertEquals("l", VariableManager.getInstance().getVariable("HTML_SIZE"));
	}
}
