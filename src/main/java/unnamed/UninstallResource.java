package unnamed;

import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.uninstall.UninstallService;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.Vector;

/**
 * The entries of one kind (file, directory, shortcut, environment, rpm_package, ...) that one
 * install action recorded in the uninstall record. When the record names the action's class (an
 * UninstallService), that action removes each entry; otherwise the entry is removed by its kind.
 * removeEntry returns what could not be removed.
 */
public class UninstallResource {
    private final String type;
    private final String serviceClassName;
    private final String categoryName;
    private final Vector items = new Vector();
    private UninstallService service;

    public UninstallResource(String type, String serviceClassName, String categoryName) {
        this.type = type;
        this.serviceClassName = serviceClassName;
        this.categoryName = categoryName;
    }

    public String getType() {
        return type;
    }

    public String getServiceClassName() {
        return serviceClassName;
    }

    /** The component the entries belong to, or null. */
    public String getCategoryName() {
        return categoryName;
    }

    public Vector getItems() {
        return items;
    }

    public void addItem(UninstallItem item) {
        items.addElement(item);
    }

    /** The action that removes the entries, or null when they are removed by their kind. */
    public UninstallService getService() {
        if (service == null && serviceClassName != null) {
            try {
                service = (UninstallService) Class.forName(serviceClassName).newInstance();
            } catch (Exception e) {
                DebugLog.error("Cannot load the uninstall service " + serviceClassName + ": " + e);
            }
        }
        return service;
    }

    /** The order in which the resources of a category are removed. */
    public int getSequenceNum() {
        return getService() != null ? getService().getUninstallSequenceNum() : 0;
    }

    public String getPath(String key) {
        return getService() != null ? getService().getUninstallFilePath(key) : key;
    }

    public String getDisplayText(String key) {
        return getService() != null ? getService().getUninstallDisplayName(key) : new File(getPath(key)).getName();
    }

    /** Removes the entry; @return the paths (or names) that could not be removed */
    public String[] removeEntry(String key, Installer installer) {
        if (getService() != null) {
            if (service instanceof InstallPiece) {
                ((InstallPiece) service).setInstaller(installer);
            }
            return service.uninstall(key);
        }
        boolean removed;
        if ("rpm_package".equals(type)) {
            removed = run(new String[]{"rpm", "-e", key});
        } else if ("aix_entry".equals(type)) {
            removed = run(new String[]{"installp", "-u", key});
        } else if ("environment".equals(type)) {
            removed = removeLine(key);
        } else {
            File f = new File(key);
            String[] contents = f.list();
            boolean whole = "mergemodule".equals(type) || "jee_archive".equals(type);
            if (contents != null && contents.length > 0 && whole) {
                FileOperation op = FileOperationFactory.getInstance().create(key);
                try {
                    op.deleteRecursively();
                } catch (FileOperationException e) {
                    return (String[]) op.getRemainingPaths().toArray(new String[0]);
                }
            }
            removed = f.delete() || !f.exists();
            if ("executable".equals(type)) {
                File lax = new File(key.endsWith(".sh") ? key.substring(0, key.length() - 3) + ".lax" : key + ".lax");
                removed &= lax.delete() || !lax.exists();
            }
        }
        return removed ? new String[0] : new String[]{key};
    }

    /** Runs a host's package command; @return whether it succeeded */
    private static boolean run(String[] command) {
        try {
            Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
            p.getOutputStream().close();
            InputStream out = p.getInputStream();
            try {
                byte[] buf = new byte[4096];
                while (out.read(buf) != -1) {
                }
            } finally {
                out.close();
            }
            return p.waitFor() == 0;
        } catch (Exception e) {
            DebugLog.error("Cannot run " + command[0] + ": " + e);
            return false;
        }
    }

    /** An environment entry is "file|line": the line the install added to the file (a shell profile). */
    private static boolean removeLine(String key) {
        int bar = key.indexOf('|');
        File file = new File(key.substring(0, bar));
        String line = key.substring(bar + 1);
        if (!file.exists()) {
            return true;
        }
        try {
            Vector kept = new Vector();
            BufferedReader in = new BufferedReader(new FileReader(file));
            try {
                for (String l; (l = in.readLine()) != null;) {
                    if (!l.equals(line)) {
                        kept.addElement(l);
                    }
                }
            } finally {
                in.close();
            }
            PrintWriter out = new PrintWriter(new FileWriter(file));
            for (int i = 0; i < kept.size(); i++) {
                out.println(kept.elementAt(i));
            }
            out.close();
            return !out.checkError();
        } catch (IOException e) {
            return false;
        }
    }
}
