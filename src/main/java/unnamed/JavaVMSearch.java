package unnamed;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

/**
 * Finds the Java VMs of this system (the java executables of JAVA_HOME, of the VM that runs the
 * installer, of the PATH and of /usr/lib/jvm), once per run.
 */
public class JavaVMSearch {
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
