/*
 * Gathers the files installed by the project's file actions, walking the whole install tree.
 * Archives are scanned entry by entry and loose class files one at a time. Each candidate class is
 * loaded in an isolated class loader to test for a static void main(String[]). The names found
 * build up in a shared vector, which getMainClasses returns while a search is still filling it.
 * cancel, called from another thread, stops the scan between files and between archive entries.
 */
package unnamed;

import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.HierarchicalScriptObject;
import com.zerog.ia.installer.Installer;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Enumeration;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Finds the classes with a "public static void main(String[])" among the files of a project: the
 * class files and the classes in the jar and zip files its install tree installs.
 */
public class MainClassFinder {
    private final Installer installer;
    /**
     * The live result list, cleared at the start of each search and filled as it runs. Names are
     * in dotted form.
     */
    private final Vector mainClasses = new Vector();
    /**
     * Volatile so that a cancel from another thread is seen by the running loops. A class check
     * already under way still finishes.
     */
    private volatile boolean cancelled = false;

    public MainClassFinder(Installer installer) {
        this.installer = installer;
    }

    public Vector getMainClasses() {
        return mainClasses;
    }

    public void cancel() {
        cancelled = true;
    }

    /** Looks through the project's files (until cancelled). */
    public void search() {
        mainClasses.removeAllElements();
        Vector files = new Vector();
        collect(installer, files);
        // Any exception while reading one file is swallowed, and the search goes on to the next
        // file.
        for (int i = 0; i < files.size() && !cancelled; i++) {
            File file = (File) files.elementAt(i);
            try {
                if (file.getName().endsWith(".jar") || file.getName().endsWith(".zip")) {
                    searchArchive(file);
                } else if (file.getName().endsWith(".class")) {
                    DataInputStream in = new DataInputStream(new FileInputStream(file));
                    String name;
                    try {
                        name = ClassFileParser.readPackageName(in);
                    } finally {
                        in.close();
                    }
                    if (name != null) {
                        File root = file.getParentFile();
                        // The name read from the class file is slash-separated. The loop climbs
                        // one folder for each package segment to find the classpath root. For
                        // example, "com/a/B" in /x/com/a has 3 segments, so it climbs 2 levels to
                        // /x. If it climbs past the top, root becomes null and check skips the
                        // class.
                        for (int n = name.split("/").length - 1; n > 0 && root != null; n--) {
                            root = root.getParentFile();
                        }
                        check(root, name.replace('/', '.'));
                    }
                }
            } catch (Exception e) {
                // a file that cannot be read has no main class
            }
        }
    }

    private void collect(HierarchicalScriptObject node, Vector files) {
        Enumeration e = node.getVisualChildren();
        while (e != null && e.hasMoreElements()) {
            HierarchicalScriptObject child = (HierarchicalScriptObject) e.nextElement();
            // Takes only file actions that have a source name and whose source path is an existing
            // regular file. The recursion still descends into every child.
            if (child instanceof FileAction && ((FileAction) child).getSourceName() != null) {
                File f = new File(((FileAction) child).makeSourcePath());
                if (f.isFile()) {
                    files.addElement(f);
                }
            }
            collect(child, files);
        }
    }

    private void searchArchive(File archive) throws Exception {
        ZipFile zip = new ZipFile(archive);
        try {
            Enumeration entries = zip.entries();
            while (entries.hasMoreElements() && !cancelled) {
                String name = ((ZipEntry) entries.nextElement()).getName();
                // Skips names with '$', which are nested and inner classes. The substring strips
                // the 6 characters of ".class".
                if (name.endsWith(".class") && name.indexOf('$') < 0) {
                    check(archive, name.substring(0, name.length() - 6).replace('/', '.'));
                }
            }
        } finally {
            zip.close();
        }
    }

    private void check(File classpath, String className) {
        if (classpath == null) {
            return;
        }
        try {
            // The parent loader is null, so classes resolve only from this path and the bootstrap
            // classes, not from the designer's own classpath. Loading with initialize=false runs
            // no static initializer of the project's class.
            URLClassLoader loader = new URLClassLoader(new URL[]{classpath.toURI().toURL()}, null);
            try {
                Method main = Class.forName(className, false, loader).getMethod("main", new Class[]{String[].class});
                // getMethod finds public methods only; if there is none it throws, and the catch
                // below drops the class. The contains check keeps a class found in several files
                // from being listed twice.
                if (Modifier.isStatic(main.getModifiers()) && main.getReturnType() == void.class && !mainClasses.contains(className)) {
                    mainClasses.addElement(className);
                }
            } finally {
                loader.close();
            }
        } catch (Throwable e) {
            // not loadable here, or without a main method
        }
    }
}
