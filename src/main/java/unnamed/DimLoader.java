package unnamed;

import com.installshield.dim.IDeveloperInstallationManifest;
import com.installshield.dim.factory.DimFactory;
import com.installshield.dim.factory.DimParseException;
import com.zerog.ia.installer.GhostDirectory;
import com.zerog.ia.installer.dim.DIMReference;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import java.util.List;
import java.util.Vector;

/** Reads component manifests (DIMs): a reference to one, and what it installs where. */
public class DimLoader {
    /** A reference to the manifest at the path, named as the manifest names itself. */
    public static DIMReference load(String path) throws DimParseException {
        IDeveloperInstallationManifest manifest = new DimFactory().loadDim(path, false);
        DIMReference reference = new DIMReference();
        reference.setDimFilePath(path);
        reference.setDimName(manifest.getInfo().getName());
        return reference;
    }

    /** The files of the manifest ("source -> destination"). */
    public static List getFiles(DIMReference reference) {
        try {
            return new DimFactory().loadDim(reference.getDimFilePath(), false).getFileSystem().getEntries();
        } catch (Exception e) {
            return new Vector();
        }
    }

    /** What the manifest installs, as the install tree shows it: the install folder holding its files. */
    public static Vector getContents(DIMReference reference) {
        Vector contents = new Vector();
        if (!getFiles(reference).isEmpty()) {
            contents.addElement(new GhostDirectory(MagicFolder.get(MagicFolder.INSTALL_DIR)));
        }
        return contents;
    }
}
