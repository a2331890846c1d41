package com.zerog.ia.installer.actions;

import static org.junit.Assert.assertEquals;

import com.zerog.ia.installer.util.PropertyData;

import java.beans.Beans;
import java.util.Vector;

import org.junit.After;
import org.junit.Test;

public class InstallSummaryConsoleTest {
	@After
	public void restore() {
		Beans.setDesignTime(false);
	}

	/** A replacement that holds the searched name is put in once, not again and again. */
	@Test(timeout = 5000)
	public void replacesAVariableByANameThatHoldsIt() {
		Beans.setDesignTime(true);
		InstallSummaryConsole summary = new InstallSummaryConsole();
		Vector fields = new Vector();
		fields.addElement(new PropertyData("Label", "$A$"));
		summary.setFieldList(fields);

		summary.isVariablePresentInInstallPiece("A", false, true, true, "AB");
		assertEquals("$AB$", ((PropertyData) summary.getFieldList().elementAt(0)).getPropertyValue());
	}
}
