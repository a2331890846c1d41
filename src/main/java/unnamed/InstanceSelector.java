/*
 * Checks that an instance of the product is installed at the given path, then points the install
 * at that folder by writing three installer variables through the VariableManager singleton. The
 * existence check comes first, so a missing instance throws InstanceSelectionException before any
 * variable is touched. The two instance-management variables go through setLocked, which enables
 * their holder just long enough to accept the value and then disables it again.
 */
package unnamed;

import com.zerog.ia.installer.InstanceDetector;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.util.VariableManager;

/**
 * Chooses an installed instance of the product to modify: the install runs on its folder
 * (IA_INSTANCE_MANAGEMENT_OPTION MODIFY, IA_INSTANCE_MODIFY_PATH and USER_INSTALL_DIR).
 */
public class InstanceSelector {
    public static void selectInstance(Installer installer, String path) throws InstanceSelectionException {
        if (InstanceDetector.getInstance().findInstance(installer, path) == null) {
            throw new InstanceSelectionException("no instance of the product at " + path);
        }
        VariableManager variables = VariableManager.getInstance();
        setLocked(variables, "IA_INSTANCE_MANAGEMENT_OPTION", "MODIFY");
        setLocked(variables, "IA_INSTANCE_MODIFY_PATH", path);
        variables.setVariable("USER_INSTALL_DIR", path);
    }

    /** Sets a variable whose holder takes values only while enabled. */
    private static void setLocked(VariableManager variables, String name, String value) {
        // The holder is read before writing so the value can be set even when the variable is
        // normally locked.
        Object holder = variables.getVariable(name);
        if (holder instanceof OptionVariable) {
            ((OptionVariable) holder).setEnabled(true);
        } else if (holder instanceof ZeroGInstanceModifyPathVariable) {
            ((ZeroGInstanceModifyPathVariable) holder).setEnabled(true);
        }
        variables.setVariable(name, value);
        // Disabling again after the write leaves the variable locked. Holders of any other type
        // are written without toggling.
        if (holder instanceof OptionVariable) {
            ((OptionVariable) holder).setEnabled(false);
        } else if (holder instanceof ZeroGInstanceModifyPathVariable) {
            ((ZeroGInstanceModifyPathVariable) holder).setEnabled(false);
        }
    }
}
