package unnamed;

import com.zerog.ia.installer.InstallPiece;
import com.zerog.util.zip.ZipCreator;

import java.io.File;

/**
 * Puts a support file that an action's install-time code needs into the build's custom-code zip.
 */
public class CustomCodeZipper {
    // each DependenciesPropertyData file (its name in its folder)
    public static void addDependencies(ZipCreator zipCreator, InstallPiece piece, java.util.Vector dependencies) {
        for (int i = 0; i < dependencies.size(); i++) {
            com.zerog.ia.installer.util.DependenciesPropertyData data = (com.zerog.ia.installer.util.DependenciesPropertyData) dependencies.elementAt(i);
            addFile(zipCreator, piece, data.getPropertyPath(), data.getPropertyName());
        }
    }
    public static void addFile(ZipCreator zipCreator, InstallPiece piece, String directory, String fileName) {
        try {
            zipCreator.addFile(fileName, new File(directory, fileName));
        } catch (java.io.IOException e) {
            BuildMessages.getInstance().addError(piece.getClass().getName(), null, null, "Could not add " + fileName + ": " + e.getMessage());
        }
    }
}
