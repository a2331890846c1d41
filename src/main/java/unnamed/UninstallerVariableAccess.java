package unnamed;

import com.zerog.ia.installer.util.VariableManager;

/**
 * The uninstaller's variables as its custom code sees them (through UninstallerProxy).
 */
public class UninstallerVariableAccess {
    public Object getVariable(String name) {
        return VariableManager.getInstance().getVariable(name);
    }

    public void setVariable(String name, Object value) {
        VariableManager.getInstance().setVariable(name, value);
    }

    public String substitute(String text) {
        return VariableManager.getInstance().substitute(text);
    }
}
