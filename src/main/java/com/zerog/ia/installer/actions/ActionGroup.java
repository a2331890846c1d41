package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.Action;
import com.zerog.ia.installer.IAStatus;

/**
 * A group of actions in the install tree: its actions, its visual children, run in their place
 * when the group's rules pass; the group itself does nothing.
 */
public class ActionGroup extends Action {
    public IAStatus installSelf() throws Exception {
        return new IAStatus(this, IAStatus.UNREPORTED);
    }
}
