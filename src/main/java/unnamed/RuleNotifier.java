package unnamed;

import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Rule;

/** Tells the designer that a rule was added to a piece: the project changed. */
public class RuleNotifier {
    public static void ruleAdded(InstallPiece piece, Rule rule) {
        if (piece.getInstaller() != null) {
            ((com.zerog.ia.designer.PropertyChangeManager) piece.getInstaller().getPropertyChangeManager()).propertyChange(new java.beans.PropertyChangeEvent(piece, "rules", null, rule));
        }
    }
}
