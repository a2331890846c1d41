/*
 * A window that takes a project made elsewhere (e.g. by a manifest import) as its project.
 */
package unnamed;

import com.zerog.ia.installer.Installer;

public interface ProjectFrame {
    void setInstaller2(Installer installer);
}
