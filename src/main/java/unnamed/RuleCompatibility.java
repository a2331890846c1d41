package unnamed;

import com.zerog.ia.installer.InstallPiece;

/** Which rules a piece can hold: none on a piece that does not take rules. */
public class RuleCompatibility {
    public static boolean isCompatible(Class ruleClass, InstallPiece piece) {
        return piece.supportsRules() && com.zerog.ia.installer.Rule.class.isAssignableFrom(ruleClass);
    }
}
