package unnamed;

import com.zerog.ia.installer.Installer;

/** A window that opens a project made elsewhere (e.g. by a manifest import). */
public interface ProjectOpener {
    void openInstaller(Installer installer);
}
