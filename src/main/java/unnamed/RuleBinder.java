package unnamed;

import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Rule;

/** Makes a rule just added to a piece count: gives it an ID and joins that ID to the piece's rule expression (with && or ||, as the piece combines its rules). */
public class RuleBinder {
    public static void bind(InstallPiece piece, Rule rule) {
        if (rule.getRuleId() == null || rule.getRuleId().length() == 0) {
            rule.generateAndSetRuleId();
        }
        String expression = piece.getRuleExpression();
        if (expression == null || expression.trim().length() == 0) {
            piece.setRuleExpression(rule.getRuleId());
        } else {
            piece.setRuleExpression(expression + (piece.getLogically_AND_Rules() ? " && " : " || ") + rule.getRuleId());
        }
    }
}
