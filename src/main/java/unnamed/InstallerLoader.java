package unnamed;

import com.zerog.ia.installer.Installer;

import java.io.File;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Loads the project of a merge module: from a project file, or from the install script inside a
 * built merge module (.iam.zip). Null when it cannot be read.
 */
public class InstallerLoader {
    public static Installer load(File file) {
        return load(file, false);
    }

    /** fresh: read again even if read before (each call reads the file here). */
    public static Installer load(File file, boolean fresh) {
        try {
            if (file.getName().endsWith(".zip")) {
                ZipFile zip = new ZipFile(file);
                try {
                    java.util.Enumeration entries = zip.entries();
                    while (entries.hasMoreElements()) {
                        ZipEntry entry = (ZipEntry) entries.nextElement();
                        if (entry.getName().endsWith("InstallScript.iap_xml")) {
                            InputStream in = zip.getInputStream(entry);
                            try {
                                return (Installer) ScriptReader.readInstallPiece(in);
                            } finally {
                                in.close();
                            }
                        }
                    }
                    return null;
                } finally {
                    zip.close();
                }
            }
            InputStream in = new java.io.FileInputStream(file);
            try {
                return (Installer) ScriptReader.readInstallPiece(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            DebugLog.debug("cannot load merge module " + file + ": " + e);
            return null;
        }
    }
}
