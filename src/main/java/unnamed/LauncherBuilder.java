package unnamed;

import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.MakeExecutable;

import java.awt.Frame;

/** Makes a launcher for a project without asking: start() makes it, the caller sets it up, finish() makes it the project's launcher if it has none. */
public class LauncherBuilder {
    private final Installer installer;
    private MakeExecutable executable;

    public LauncherBuilder(Installer installer, Frame owner) {
        this.installer = installer;
    }

    public void start() {
        executable = new MakeExecutable();
        executable.setInstaller(installer);
    }

    public MakeExecutable getExecutable() {
        return executable;
    }

    public void finish() {
        if (installer.getWizardME() == null) {
            installer.setWizardME(executable);
        }
    }
}
