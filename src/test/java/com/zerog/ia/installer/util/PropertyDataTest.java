/*
 * Checks $NAME$ substitution in a property value. Nested values resolve, and an unknown name is
 * kept unless substitution of unknowns is switched on. A lone $ stays as written, and a value that
 * refers to itself doesn't loop.
 */
package com.zerog.ia.installer.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * $VAR$ substitution, read through a property's value.
 */
public class PropertyDataTest {
	@Test
	public void substitutesVariablesAndKeepsUnknownOnesUnlessAsked() {
		VariableManager.getInstance().setVariable("PD_DIR", "/opt/$PD_NAME$");
		// The name is set with its delimiters, yet it is found as PD_NAME when PD_DIR's value is
		// resolved.
		VariableManager.getInstance().setVariable("$PD_NAME$", "app");
		PropertyData property = new PropertyData("home", "$PD_DIR$/lib $PD_NONE$ costs $5");
		assertEquals("/opt/app/lib $PD_NONE$ costs $5", property.getPropertyValue());
		property.setSubstituteUnknownVariable(true);
		// Once unknowns are substituted, $PD_NONE$ becomes empty and leaves two spaces; $5 has no
		// closing delimiter and stays.
		assertEquals("/opt/app/lib  costs $5", property.getPropertyValue());
	}

	@Test(timeout = 5000)
	public void leavesAVariableThatRefersToItselfUnresolved() {
		VariableManager.getInstance().setVariable("PD_SELF", "x$PD_SELF$");
		assertEquals("x$PD_SELF$", new PropertyData("self", "$PD_SELF$").getPropertyValue());
	}
}
