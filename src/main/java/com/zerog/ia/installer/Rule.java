package com.zerog.ia.installer;

/**
 * A rule of an install piece: a condition with an ID that the piece's rule expression names
 * (e.g. "Rule1 && !Rule2"). The piece holding it is its container.
 */
public abstract class Rule extends InstallPiece {
    private static int lastNumber = 0;
    private String ruleId;
    private InstallPiece container;

    public static String[] getSerializableProperties() {
        return new String[]{"ruleId"};
    }

    /** Whether the condition holds now. */
    public abstract boolean evaluateRule();

    public String getRuleId() {
        return ruleId;
    }

    public void setRuleId(String ruleId) {
        this.ruleId = ruleId;
        if (ruleId != null && ruleId.startsWith("Rule")) {
            try {
                lastNumber = Math.max(lastNumber, Integer.parseInt(ruleId.substring(4)));
            } catch (NumberFormatException e) {
                // an ID the user chose
            }
        }
    }

    /** Gives the rule the next free ID of the form RuleN. */
    public void generateAndSetRuleId() {
        setRuleId("Rule" + (lastNumber + 1));
    }

    public InstallPiece getContainer() {
        return container;
    }

    public void setContainer(InstallPiece container) {
        this.container = container;
    }

    public boolean supportsRules() {
        return false;
    }

    public String toString() {
        return getVisualNameSelf();
    }
}
