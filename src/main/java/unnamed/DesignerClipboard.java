package unnamed;

import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Rule;

import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * What the designer's Edit menu cut or copied: a piece, or rules with the rule expression (or the
 * single rule ID) that goes with them. Pasting a piece pastes a fresh copy each time.
 */
public class DesignerClipboard {
    private InstallPiece piece;
    private Vector rules;
    private String ruleId;
    private String ruleExpression;
    private boolean hasError;

    public InstallPiece getPiece() {
        return piece;
    }

    public void setPiece(InstallPiece piece) {
        this.piece = piece;
    }

    /** A copy of the piece to paste, or null. */
    public InstallPiece getPieceToPaste() {
        return piece == null ? null : piece.getCopy();
    }

    /** Copies of the rules to paste. */
    public Vector getRules() {
        if (rules == null) {
            return null;
        }
        Vector copies = new Vector();
        for (int i = 0; i < rules.size(); i++) {
            copies.addElement(((Rule) rules.elementAt(i)).getCopy());
        }
        return copies;
    }

    public Vector getStoredRules() {
        return rules;
    }

    public void setRules(Vector rules) {
        this.rules = rules;
    }

    public String getRuleId() {
        return ruleId;
    }

    public void setRuleId(String ruleId) {
        this.ruleId = ruleId;
    }

    public String getRuleExpression() {
        return ruleExpression;
    }

    public void setRuleExpression(String ruleExpression) {
        this.ruleExpression = ruleExpression;
    }

    /** Whether a single rule (its ID) rather than a whole expression is held. */
    public boolean hasError() {
        return hasError;
    }

    public void setHasError(boolean hasError) {
        this.hasError = hasError;
    }

    /** Tells the user how many rules were pasted (the others did not fit the piece). */
    public void showPastedRuleCount(int count) {
        if (!java.awt.GraphicsEnvironment.isHeadless()) {
            JOptionPane.showMessageDialog(null, com.zerog.util.IAResourceBundle.getValue("Designer.Customizer.InstallTreeCustomizer.pastedRules").replaceAll("#COUNT#", String.valueOf(count)));
        }
    }
}
