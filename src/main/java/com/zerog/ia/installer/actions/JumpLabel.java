package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.Action;
import com.zerog.ia.installer.IAStatus;

/** A named place in a sequence of actions that a JumpAction can go to; it does nothing itself. */
public class JumpLabel extends Action {
    private String label = "";

    public static String[] getSerializableProperties() {
        return new String[]{"label", "ruleExpression"};
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getVisualNameSelf() {
        return "Label: " + label;
    }

    public IAStatus installSelf() {
        return new IAStatus(this, IAStatus.SUCCESS);
    }
}
