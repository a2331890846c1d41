package unnamed;

import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFileAttributes;

import com.zerog.util.IAResourceBundle;

/**
 * What the system the installer runs on is and can do.
 */
public class Platform {
    // Windows NT and later; a run without a native launcher; the java found on the PATH
    public static final boolean isWindowsNT = System.getProperty("os.name", "").startsWith("Windows") && !System.getProperty("os.name", "").matches("Windows (95|98|Me)");

    /** Started as a plain Java program (java -classpath ...), not through a launcher (LAX). */
    public static boolean isJavaOnly() {
        return System.getProperty("lax.root.install.dir") == null;
    }

    /** Child installers are started with the java on the PATH instead of this one. */
    public static boolean useJavaFromPath = false;

    /** Whether a Windows operation (an uninstall) of the state is still pending: never without Windows. */
    public static boolean isPending(int state) {
        return false;
    }

    /** The class path the installer runs with; generated merge-module scripts run sh on Unix; heap options in the -Xms form. */
    public static String classPath = System.getProperty("java.class.path", "");
    public static boolean runScriptsWithSh = true;
    public static boolean useLegacyHeapOptions = false;
    /** Stay quiet when the launcher named no resource folder. */
    public static boolean quietResourceDir = true;

    /** The java program of the VM the installer runs in. */
    public static String getJavaExecutablePath() {
        return new File(new File(System.getProperty("java.home"), "bin"), isWindows ? "java.exe" : "java").getPath();
    }

    /** The hexadecimal digit of the low four bits. */
    public static char toHexDigit(int value) {
        return "0123456789ABCDEF".charAt(value & 0xF);
    }

    /** The installer's resource folder: the launcher's lax.resource.dir, else the working folder. */
    public static File getResourceDirectory() {
        return new File(System.getProperty("lax.resource.dir", System.getProperty("user.dir")));
    }

    /** The folder of the launcher that started the installer; null without one. */
    public static String getInstallerZipDirectory() {
        return System.getProperty("lax.root.install.dir");
    }

    /** The path of a file in the resource folder, or null when it is not there. */
    public static String findResource(String name) {
        File f = new File(getResourceDirectory(), name);
        return f.exists() ? f.getPath() : null;
    }

    /** The archive on the class path that holds the entry, or null. */
    public static String findArchiveContaining(String entryName) {
        String name = entryName.replace('\\', '/');
        String[] paths = classPath.split(File.pathSeparator);
        for (int i = 0; i < paths.length; i++) {
            if (!new File(paths[i]).isFile()) {
                continue;
            }
            try {
                java.util.zip.ZipFile zip = new java.util.zip.ZipFile(paths[i]);
                try {
                    if (zip.getEntry(name) != null) {
                        return paths[i];
                    }
                } finally {
                    zip.close();
                }
            } catch (java.io.IOException e) {
                // not an archive
            }
        }
        return null;
    }
    // the designer's look and its program file
    public static final boolean isWindowsXP = System.getProperty("os.name", "").equals("Windows XP");
    /** Whether the designer keeps the system's own look (set by lax.designer.native.laf). */
    public static final boolean usesNativeLookAndFeel = Boolean.getBoolean("lax.designer.native.laf");

    /** The designer's program (its class folder or jar); the manual lies beside it. */
    public static java.io.File getDesignerFile() {
        try {
            return new java.io.File(Platform.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        } catch (Exception e) {
            return new java.io.File(System.getProperty("user.dir"), "designer");
        }
    }
    // a custom action's user code: its jar is at its resource path, else beside the running (un)installer's .lax file
    public static void prepareAction(com.zerog.ia.installer.actions.CustomAction action) {
        String root = System.getProperty("lax.root.install.dir");
        String name = action.getResourceName();
        if (root != null && name != null && !new File(com.zerog.ia.installer.util.VariableManager.getInstance().substitute(action.getRawResourcePath()), name).isFile() && new File(root, name).isFile()) {
            action.setRawResourcePath(root);
        }
    }

    // platform flags of the install actions
    public static final boolean isWindows = System.getProperty("os.name", "").startsWith("Windows");
    public static final boolean isMacOSX = System.getProperty("os.name", "").startsWith("Mac OS X");
    public static final boolean isMacClassic = System.getProperty("os.name", "").equals("Mac OS");
    public static final boolean isUnix = !isWindows && !isMacClassic;
    public static final boolean hasDriveLetters = isWindows;

    /** Windows before NT (95, 98, ME). */
    public static boolean isLegacyWindows() {
        String name = System.getProperty("os.name", "");
        return name.equals("Windows 95") || name.equals("Windows 98") || name.equals("Windows Me");
    }

    /** Whether the installer may give files an owner: only when it runs as root. */
    public static boolean canSetOwner() {
        return "root".equals(getUserName());
    }

    public static String getUserName() {
        return System.getProperty("user.name");
    }

    private static final String OS_NAME = System.getProperty("os.name", "");

    public static final boolean MAC_OS_X = OS_NAME.startsWith("Mac OS X");

    // Windows, and whether the disk space is checked
    public static final boolean WINDOWS = OS_NAME.startsWith("Windows");

    /** The disk space is checked even where it is switched off. */
    public static boolean forceDiskSpaceCheck = false;

    /** Whether the disk space check is switched off: $CHECK_DISK_SPACE$ or lax.nl.env.CHECK_DISK_SPACE is OFF. */
    public static boolean skipDiskSpaceCheck() {
        return "OFF".equals(com.zerog.ia.installer.util.VariableFacade.getInstance().substitute("$CHECK_DISK_SPACE$")) || "OFF".equals(System.getProperty("lax.nl.env.CHECK_DISK_SPACE"));
    }

    /** Classic Mac OS: short file names, no permissions. */
    public static final boolean SHORT_FILE_NAMES = OS_NAME.equals("Mac OS");

    public static final boolean NO_FILE_PERMISSIONS = SHORT_FILE_NAMES || OS_NAME.startsWith("Windows");

    /** IBM i: files get the group of the user's profile. */
    public static final boolean GROUP_FILE_PERMISSIONS = OS_NAME.equals("OS/400");

    public static boolean hasFileGroup() {
        return getFileGroup() != null;
    }

    /** @return the group that owns the user's home folder, or null */
    public static String getFileGroup() {
        try {
            return Files.readAttributes(new File(System.getProperty("user.home")).toPath(), PosixFileAttributes.class).group().getName();
        } catch (Exception e) {
            return null;
        }
    }

    /** Writes the environment section of the text log. */
    public static void writeEnvironmentInfo(PrintStream out, String uiMode) {
        String heading = IAResourceBundle.getValue("Installer.installLog.environment");
        out.println(heading);
        out.println(StringUtil.repeat('-', heading.length()));
        out.println();
        out.println(StringUtil.pad(IAResourceBundle.getValue("Installer.installLog.environment.os"), 26) + getOperatingSystem());
        out.println(StringUtil.pad(IAResourceBundle.getValue("Installer.installLog.environment.vm"), 26) + getJavaVM());
        out.println(StringUtil.pad(IAResourceBundle.getValue("Installer.installLog.environment.uiMode"), 26) + uiMode);
        out.flush();
    }

    /** The environment part of the XML log. */
    public static XmlNode buildEnvironmentNode(String uiMode) {
        XmlNode node = new XmlNode("Environment");
        node.addElement("OperatingSystem", getOperatingSystem());
        node.addElement("JavaVM", getJavaVM());
        node.addElement("UIMode", uiMode);
        return node;
    }

    private static String getOperatingSystem() {
        return OS_NAME + " " + System.getProperty("os.version") + " (" + System.getProperty("os.arch") + ")";
    }

    private static String getJavaVM() {
        return System.getProperty("java.version") + " (" + System.getProperty("java.vendor") + ")";
    }
}
