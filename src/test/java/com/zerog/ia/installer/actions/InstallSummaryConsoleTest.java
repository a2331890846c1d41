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

	/** Ignoring case, a rename changes only the reference, in the field's name and in its value. */
	@Test
	public void renamesOnlyTheReferenceInAFieldIgnoringCase() {
		Beans.setDesignTime(true);
		InstallSummaryConsole summary = new InstallSummaryConsole();
		Vector fields = new Vector();
		fields.addElement(new PropertyData("Folder $x$", "Put in $x$"));
		summary.setFieldList(fields);

		summary.isVariablePresentInInstallPiece("X", true, true, true, "Y");
		PropertyData field = (PropertyData) summary.getFieldList().elementAt(0);
		assertEquals("Folder $Y$", field.getPropertyName());
		assertEquals("Put in $Y$", field.getPropertyValue());
	}
}
