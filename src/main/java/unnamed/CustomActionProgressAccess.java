package unnamed;

import com.zerog.ia.installer.actions.CustomAction;

/**
 * The progress of the custom action whose user code runs now.
 */
public class CustomActionProgressAccess {
    private final CustomAction action;

    public CustomActionProgressAccess(CustomAction action) {
        this.action = action;
    }
}
