package unnamed;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

/**
 * Finds the Java VMs of this system (the java executables of JAVA_HOME, of the VM that runs the
 * installer, of the PATH and of /usr/lib/jvm), once per run.
 */
public class JavaVMSearch {
    // a search of a folder tree that listeners follow, and that can be stopped
    private static final JavaVMSearch instance = new JavaVMSearch();
    private final java.util.Vector listeners = new java.util.Vector();
    private static volatile boolean searching = false;
    private static volatile boolean stopped = false;
    private volatile String currentLocation = "";

    public static JavaVMSearch getInstance() {
        return instance;
    }

    public void addListener(VMSearchListener listener) {
        listeners.addElement(listener);
    }

    public void removeListener(VMSearchListener listener) {
        listeners.removeElement(listener);
    }

    public static boolean isSearching() {
        return searching;
    }

    public static void stopSearch() {
        stopped = true;
    }

    public String getCurrentLocation() {
        return currentLocation;
    }

    /**
     * Searches the folder and those below it for java executables with one of the names given,
     * telling the listeners where it searches and what it finds; stopSearch ends it.
     */
    public synchronized Vector search(File folder, Vector executableNames) {
        Vector found = new Vector();
        searching = true;
        stopped = false;
        try {
            search(folder, executableNames, found);
        } finally {
            searching = false;
        }
        return found;
    }

    /** The VMs of the usual places (getFoundVMs), handed to the listeners as found. */
    public Vector searchDefaultLocations() {
        Vector found = getFoundVMs();
        for (int i = 0; i < found.size(); i++) {
            for (int j = 0; j < listeners.size(); j++) {
                ((VMSearchListener) listeners.elementAt(j)).vmFound((String) found.elementAt(i));
            }
        }
        return found;
    }

    private void search(File folder, Vector executableNames, Vector found) {
        currentLocation = folder.getPath();
        for (int j = 0; j < listeners.size(); j++) {
            ((VMSearchListener) listeners.elementAt(j)).searchingIn(currentLocation);
        }
        File[] children = folder.listFiles();
        for (int i = 0; children != null && i < children.length && !stopped; i++) {
            if (children[i].isDirectory()) {
                if (!java.nio.file.Files.isSymbolicLink(children[i].toPath())) {
                    search(children[i], executableNames, found);
                }
            } else if (isJavaVMPath(children[i].getPath(), executableNames) && !found.contains(children[i].getPath())) {
                found.addElement(children[i].getPath());
                for (int j = 0; j < listeners.size(); j++) {
                    ((VMSearchListener) listeners.elementAt(j)).vmFound(children[i].getPath());
                }
            }
        }
    }
    private static Vector foundVMs;

    public static boolean isSearchNeeded() {
        return foundVMs == null;
    }

    /** The paths of the java executables found, each once. */
    public static synchronized Vector getFoundVMs() {
        if (foundVMs == null) {
            Vector found = new Vector();
            String javaHome = System.getenv("JAVA_HOME");
            if (javaHome != null) {
                addVM(found, new File(new File(javaHome, "bin"), "java"));
            }
            addVM(found, new File(new File(System.getProperty("java.home"), "bin"), "java"));
            String path = System.getenv("PATH");
            if (path != null) {
                String[] dirs = path.split(File.pathSeparator);
                for (int i = 0; i < dirs.length; i++) {
                    addVM(found, new File(dirs[i], "java"));
                }
            }
            File[] jvms = new File("/usr/lib/jvm").listFiles();
            for (int i = 0; jvms != null && i < jvms.length; i++) {
                addVM(found, new File(new File(jvms[i], "bin"), "java"));
            }
            foundVMs = found;
        }
        return foundVMs;
    }

    private static void addVM(Vector found, File exe) {
        if (exe.isFile() && exe.canExecute()) {
            String path;
            try {
                path = exe.getCanonicalPath();
            } catch (IOException e) {
                path = exe.getAbsolutePath();
            }
            if (!found.contains(path)) {
                found.addElement(path);
            }
        }
    }

    /** Whether the path is an executable file named as one of the executable names given. */
    public static boolean isJavaVMPath(String path, Vector executableNames) {
        File exe = new File(path);
        if (!exe.isFile() || !exe.canExecute()) {
            return false;
        }
        String name = exe.getName();
        if (name.toLowerCase().endsWith(".exe")) {
            name = name.substring(0, name.length() - 4);
        }
        return executableNames.contains(name);
    }
}
