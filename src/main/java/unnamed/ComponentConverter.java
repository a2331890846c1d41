/*
 * Converts a component's DIM file list into InstallFile actions. Each entry becomes a file placed
 * in the installer's install folder and attached to the component. Its source name then goes to
 * the import logger, if there is one.
 */
package unnamed;

import com.zerog.ia.installer.GhostDirectory;
import com.zerog.ia.installer.InstallComponent;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.InstallFile;
import com.zerog.ia.installer.dim.DIMReference;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import java.io.File;
import java.util.List;

/** Turns a component manifest (DIM) into plain project files: an InstallFile per file of the manifest, in the install folder, belonging to the component. */
public class ComponentConverter {
    private final Installer installer;
    private final InstallComponent component;
    private final DIMReference reference;
    private final ImportLogger logger;

    public ComponentConverter(Installer installer, InstallComponent component, DIMReference reference, ImportLogger logger) {
        this.installer = installer;
        this.component = component;
        this.reference = reference;
        this.logger = logger;
    }

    public void convert() {
        // Every file goes into this one folder; any folder part of a destination is dropped.
        GhostDirectory installDir = installer.getOSHost().getGhostDirectory(MagicFolder.get(MagicFolder.INSTALL_DIR));
        List files = DimLoader.getFiles(reference);
        for (int i = 0; i < files.size(); i++) {
            String entry = (String) files.get(i);
            // An entry is either a source path or "source -> destination"; for example, "lib/a.jar
            // -> bin/b.jar" gives source folder lib, source name a.jar and destination name b.jar.
            int arrow = entry.indexOf("->");
            File source = new File((arrow < 0 ? entry : entry.substring(0, arrow)).trim());
            InstallFile file = new InstallFile();
            file.setSourcePath(source.getParent());
            file.setSourceName(source.getName());
            file.setDestinationName(arrow < 0 ? source.getName() : new File(entry.substring(arrow + 2).trim()).getName());
            file.setInstaller(installer);
            // The file is added both as a visual child of the install folder and as an install
            // child of the component.
            installDir.addVisualChild(file);
            component.addInstallChild(file);
            if (logger != null) {
                logger.logMessage(source.getName());
            }
        }
    }
}
