package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.Action;
import com.zerog.ia.installer.IAStatus;

/**
 * Names the JumpLabel the sequence goes on at: when it runs it sets $JUMP_TO_LABEL$ to that
 * label, which the sequence that runs the actions reads.
 */
public class JumpAction extends Action {
    private String targetLabel = "";

    public static String[] getSerializableProperties() {
        return new String[]{"targetLabel", "ruleExpression"};
    }

    public String getTargetLabel() {
        return targetLabel;
    }

    public void setTargetLabel(String targetLabel) {
        this.targetLabel = targetLabel;
    }

    public String getVisualNameSelf() {
        return "Jump to: " + targetLabel;
    }

    public IAStatus installSelf() {
        variableFacade.setVariable("JUMP_TO_LABEL", targetLabel);
        return new IAStatus(this, IAStatus.SUCCESS);
    }
}
