package com.zerog.ia.installer.installpanels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zerog.ia.installer.AAMgrTest;
import com.zerog.ia.installer.iseries.i5OSLibraryBaseOverride;
import com.zerog.ia.installer.iseries.i5OSLibraryOverridePanel;
import com.zerog.ia.installer.util.VariableFacade;

import java.util.concurrent.Callable;

import org.junit.Test;

/**
 * The IBM i library override panel (built headless): a field per library, and leaving the panel
 * sets $ResolvedLibrary$ from what was typed; the base panel's progress runs to its end in the
 * install frame.
 */
public class I5LibraryOverridePanelTest {
	@Test
	public void showsAFieldPerLibraryAndResolvesTheTypedNames() {
		i5OSLibraryOverridePanel action = new i5OSLibraryOverridePanel();
		action.setLibraryOverrideNamesAsText("GUILIB1 GUILIB2");
		I5LibraryOverridePanel panel = (I5LibraryOverridePanel) action.getPanel();

		assertTrue(panel.setupUI(panel));
		assertEquals(2, panel.libraryFields.length);
		assertEquals("GUILIB2", panel.libraryFields[1].getText());
		panel.libraryFields[0].setText("newlib");
		assertTrue(panel.okToContinue());

		VariableFacade vars = VariableFacade.getInstance();
		assertEquals("NEWLIB GUILIB2 ", vars.getVariable("$ResolvedLibrary$"));
		assertEquals("GUILIB1 GUILIB2 ", vars.getVariable("$ResolvedSrcLibrary$"));
		assertEquals("NEWLIB", i5OSLibraryBaseOverride.resolveLibrary("GUILIB1"));
		assertTrue(panel.okToContinue()); // back and on again
		assertEquals("NEWLIB GUILIB2 ", vars.getVariable("$ResolvedLibrary$"));
	}

	@Test
	public void theBasePanelShowsProgressUntilItFinishes() throws Exception {
		i5OSLibraryOverridePanel action = new i5OSLibraryOverridePanel();
		action.setLibraryOverrideNamesAsText("GUILIB1");
		final I5LibraryOverrideBasePanel panel = new Installi5OSLibraryOverrideActionPanel(action);
		AAMgrTest.onEventThread(new Callable() {
			public Object call() {
				panel.setupUI(panel);
				panel.addProgress(0.5F);
				panel.finishProgress(); // in the install frame
				return null;
			}
		});
	}
}
