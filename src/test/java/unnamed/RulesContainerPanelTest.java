/*
 * Drives a RulesContainerPanel on an InstallFile, reaching its private table, buttons and label by
 * reflection, and checks how the piece's rule expression follows adding, renaming, removing,
 * validating and clearing rules.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.InstallFile;

import java.lang.reflect.Field;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;

import org.junit.Test;

/** The Rules tab: add, edit an ID, remove, validate and clear rules of a piece. */
public class RulesContainerPanelTest {
	/**
	 * Looks the field up on RulesContainerPanel itself, so the name must be one it declares;
	 * setAccessible lets a private field be read.
	 */
	private static Object field(Object o, String name) throws Exception {
		Field f = RulesContainerPanel.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	@Test
	public void addEditRemoveValidateClear() throws Exception {
		InstallFile piece = new InstallFile();
		piece.setInstaller(new Installer());
		RulesContainerPanel panel = new RulesContainerPanel(new JPanel());
		panel.setInstallPiece(piece);
		panel.addRuleOfClass("com.zerog.ia.installer.rules.CompareVariable");
		panel.addRuleOfClass("com.zerog.ia.installer.rules.RunningModeChk");
		// After two adds the selection is the second rule, so first differs from the ID in row 0.
		String first = panel.getSelectedRule().getRuleId();
		JTable table = (JTable) field(panel, "ruleTable");
		String id1 = (String) table.getValueAt(0, 1);
		// edit the second rule's ID to one that starts with the first's
		table.setValueAt(id1 + "0", 1, 1);
		// The expression lists the IDs in row order, joined by " && ".
		assertEquals(id1 + " && " + id1 + "0", piece.getRuleExpression());
		assertFalse(first.equals(id1));

		// removing the first rule leaves the renamed one whole
		panel.selectRow(0);
		((JButton) field(panel, "removeButton")).doClick();
		// If id1 had been matched as a prefix, the renamed ID would have been cut down as well.
		assertEquals(id1 + "0", piece.getRuleExpression());
		assertEquals(1, table.getRowCount());

		// an invalid expression is reported, a valid one is not
		piece.setRuleExpression(id1 + "0 &&");
		((JButton) field(panel, "validateButton")).doClick();
		JLabel label = (JLabel) field(panel, "expressionLabel");
		// The message must contain "not valid" somewhere after its first character.
		assertTrue(label.getText(), label.getText().indexOf("not valid") > 0);
		piece.setRuleExpression("!(" + id1 + "0)");
		((JButton) field(panel, "validateButton")).doClick();
		assertTrue(label.getText(), label.getText().endsWith("(valid)"));

		((JButton) field(panel, "clearButton")).doClick();
		// On a piece that is not read-only, clearing empties the expression.
		assertEquals("", piece.getRuleExpression());
	}

	@Test
	public void clearLeavesTheExpressionOfAReadOnlyPiece() throws Exception {
		InstallFile piece = new InstallFile();
		piece.setInstaller(new Installer());
		piece.setRuleExpression("a && b");
		// Set before setInstallPiece; the clear below then leaves the expression untouched.
		piece.setReadOnly(true);
		RulesContainerPanel panel = new RulesContainerPanel(new JPanel());
		panel.setInstallPiece(piece);
		((JButton) field(panel, "clearButton")).doClick();
		assertEquals("a && b", piece.getRuleExpression());
	}
}
