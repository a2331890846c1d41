/*
 * Supplies the designer's palette for the install phases. getActionClasses loads each name in
 * ACTIONS from the installer's actions package and returns the classes it finds, in list order.
 * getAvailabilityType marks the palette as INSTALL.
 */
package unnamed;

import com.zerog.ia.designer.AbstractActionsContainer;
import com.zerog.ia.installer.util.AvailabilityType;

import java.util.Vector;

/** The palette of the install phases (pre-install, install, post-install): the install actions of this build. */
public class InstallActionsContainer extends AbstractActionsContainer {
    /**
     * Simple class names under com.zerog.ia.installer.actions; their order here is the palette's
     * order.
     */
    private static final String[] ACTIONS = {
        "IntroAction", "LicenseAgrAction", "ImportantNoteAction", "GetUserInput", "ChooseFile", "ChooseFolder",
        "DisplayMessage", "PrintToConsole", "CheckDiskSpace", "EditMultipleVariables", "EditVariableTable",
        "CustomAction", "CopyFile", "CopyDirectory", "MoveFileAction", "MoveFolderAction", "ExpandFile",
        "ExtractZip", "MakeExecutable", "CreateShortcut", "LaunchDefaultBrowser", "JumpLabel", "JumpAction",
        "TriggerRollbackAction", "InstallCompleteAction", "InstallFailedAction", "PromptUserConsole",
    };

    public InstallActionsContainer(ActionsContainerHost host) {
        super(host);
    }

    public Vector getActionClasses() {
        Vector classes = new Vector();
        for (int i = 0; i < ACTIONS.length; i++) {
            try {
                // Class.forName also initializes the class. Any Throwable, from a missing class to
                // a linkage error, drops only that name, so the palette shrinks silently.
                classes.addElement(Class.forName("com.zerog.ia.installer.actions." + ACTIONS[i]));
            } catch (Throwable e) {
                // not part of this build
            }
        }
        return classes;
    }

    public AvailabilityType getAvailabilityType() {
        return AvailabilityType.INSTALL;
    }
}
