/*
 * Builds a small installer in memory, writes it with ScriptWriter into a byte buffer, reads it
 * back with ScriptReader and compares the loaded copy. The rule check at the end sets
 * ROUND_TRIP_MODE through VariableFacade, and the test does not reset it afterwards.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.zerog.ia.installer.InstallBundle;
import com.zerog.ia.installer.InstallSet;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.Rule;
import com.zerog.ia.installer.actions.None;
import com.zerog.ia.installer.rules.CompareVariable;
import com.zerog.ia.installer.rules.operators.RuleEvaluationUtility;
import com.zerog.ia.installer.util.VariableFacade;
import com.zerog.ia.installer.util.Version;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;

/**
 * A project written by ScriptWriter and read back by ScriptReader keeps an action's rule, the
 * product data and the install sets with their features; the rule still evaluates.
 */
public class ScriptRoundTripTest {
	@Test
	public void projectKeepsRulesProductDataAndInstallSets() throws Exception {
		// Besides the product name, the new installer brings a Typical set with an Application
		// bundle, which the loaded copy is checked for.
		Installer installer = Installer.newInstaller(null, "Widget");
		installer.getInstallerInfoData().setProductID("widget-id");
		installer.getInstallerInfoData().setProductVersion(new Version("2.3.4.5"));
		None action = new None();
		installer.getPostInstallActions().addElement(action);
		CompareVariable rule = new CompareVariable();
		rule.setOperandOne("$ROUND_TRIP_MODE$");
		rule.setOperandTwo("full");
		action.addRule(rule);
		// The generated ID is what the negated expression below refers to.
		rule.generateAndSetRuleId();
		action.setRuleExpression("!" + rule.getRuleId());

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ScriptWriter.writeInstallPiece(installer, out);
		// Nothing touches the disk: the bytes just written are read straight back.
		Installer loaded = (Installer) ScriptReader.readInstallPiece(new ByteArrayInputStream(out.toByteArray()));

		assertEquals("Widget", loaded.getInstallerInfoData().getProductName());
		assertEquals("widget-id", loaded.getInstallerInfoData().getProductID());
		// Versions are compared with isSameAs rather than equals.
		assertTrue(new Version("2.3.4.5").isSameAs(loaded.getInstallerInfoData().getProductVersion()));
		InstallSet typical = loaded.getInstallSet("Typical");
		assertSame(typical, loaded.getDefaultInstallSet());
		assertEquals("Application", ((InstallBundle) typical.getInstallBundles().nextElement()).getBundleName());

		None loadedAction = (None) loaded.getPostInstallActions().elementAt(0);
		Rule loadedRule = (Rule) loadedAction.getRules().nextElement();
		assertSame(loadedAction, loadedRule.getContainer());
		// Uses the loaded rule's own ID, so the check is that the expression still names the rule
		// it was read with.
		assertEquals("!" + loadedRule.getRuleId(), loadedAction.getRuleExpression());
		VariableFacade.getInstance().setVariable("ROUND_TRIP_MODE", "full");
		// With the variable equal to "full" the comparison holds and the "!" makes the expression
		// false; "minimal" turns it true.
		assertFalse(RuleEvaluationUtility.evaluateRulesExpression(loadedAction));
		VariableFacade.getInstance().setVariable("ROUND_TRIP_MODE", "minimal");
		assertTrue(RuleEvaluationUtility.evaluateRulesExpression(loadedAction));
	}
}
