package unnamed;

import com.zerog.ia.installer.HierarchicalScriptObject;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.actions.InstallDirectory;
import com.zerog.ia.installer.actions.InstallFile;

import java.io.File;

/**
 * Adds files and folders of this machine to an install tree: a file becomes an InstallFile, a
 * folder an InstallDirectory holding what the folder holds.
 */
public class InstallFileAdder {
    /** Adds the files under the parent; the last piece added, or null. */
    public static InstallPiece addFiles(File[] files, HierarchicalScriptObject parent) {
        InstallPiece last = null;
        for (int i = 0; files != null && i < files.length; i++) {
            last = add(files[i], parent);
        }
        return last;
    }

    private static InstallPiece add(File file, HierarchicalScriptObject parent) {
        InstallPiece piece;
        if (file.isDirectory()) {
            InstallDirectory dir = new InstallDirectory();
            dir.setDestinationName(file.getName());
            piece = dir;
            parent.addVisualChild(piece);
        } else {
            InstallFile f = new InstallFile();
            f.setSourcePath(file.getParent());
            f.setSourceName(file.getName());
            f.setDestinationName(file.getName());
            piece = f;
            parent.addVisualChild(piece);
        }
        if (parent instanceof InstallPiece) {
            piece.setInstaller(((InstallPiece) parent).getInstaller());
        }
        piece.addToInstallTree();
        if (piece instanceof InstallDirectory) {
            addFiles(file.listFiles(), (InstallDirectory) piece);
        }
        return piece;
    }
}
