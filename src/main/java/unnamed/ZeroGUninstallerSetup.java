/*
 * Prepares the running JVM to act as the uninstaller for one installed instance. setupUninstaller
 * resolves the instance key through InstanceDetector to an uninstaller launcher path, rewrites the
 * process-wide java.class.path, and passes uninstaller.jar to ZeroGPlatformUtil.addToSystemClassPath and ZeroGInstallerArchive.setArchive. ZeroGPlatformUtil.IS_MAC_OS_X
 * and ZeroGPlatformUtil.runsAsPlainJava() choose the layout it expects: a directory holding uninstaller.jar and InstData, a
 * launcher with a sibling .lax properties file, or a bundle directory with Contents/Resources/Java
 * and Contents/Info.plist. For .lax files, loadLaxProperties prepends the file's class path
 * entries and sets the redirect properties. For bundles, findResourceDir and findAppDir feed
 * patchPlistClassPath.
 */
package unnamed;

import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.InstanceDetector;
import com.zerog.util.DebugOutputConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Properties;
import java.util.StringTokenizer;

public class ZeroGUninstallerSetup
{
    public static boolean setupUninstaller(Installer installer, String instanceKey) throws ZeroGLaxFileException
    {
        boolean success = false;
        ZeroGInstallMode.setUninstallerReady(success);
        // A null or blank key returns before any system property or ZeroGInstallMode flag is touched.
        if (!isNonBlank(instanceKey)) {
            ZeroGInstallMode.setUninstallerReady(success);
            return success;
        }
        ZeroGInstallMode.setUninstaller(true);
        ZeroGInstallMode.setRuntime(true);
        ZeroGInstallMode.setMode((short) 4);
        InstanceDetector.getInstance().findInstance(installer, instanceKey);
        String uninstallerPath = InstanceDetector.getInstance().getUninstallerPath(installer, instanceKey);
        String uninstallerDir = "";
        if (uninstallerPath != null) {
            uninstallerDir = (new File(uninstallerPath)).getParentFile().getAbsolutePath();
        }
        if (uninstallerDir != null && !uninstallerDir.trim().equals("")) {
            String unusedPath = "";
            if (!ZeroGPlatformUtil.IS_MAC_OS_X) {
                // Used only as the class path root when ZeroGPlatformUtil.runsAsPlainJava() is false; the .lax entries are
                // later prepended in front of it.
                String resourceDir = (new StringBuffer(String.valueOf(uninstallerDir))).append(File.separator).append("resource").toString();
                String uninstallerFile = (new File(uninstallerPath)).getAbsolutePath();
                FileInputStream laxStream = null;
                // The jar is expected directly beside the launcher.
                ZeroGRuntimeFile uninstallerJar = new ZeroGRuntimeFile(new ZeroGRuntimeFile(uninstallerDir), "uninstaller.jar");
                if (ZeroGPlatformUtil.runsAsPlainJava()) {
                    // For uninstallerDir /opt/u on a ':' system this gives
                    // "/opt/u/uninstaller.jar:/opt/u/InstData/:".
                    String classPath = (new StringBuffer(String.valueOf(uninstallerJar.getAbsolutePath()))).append(File.pathSeparator).append(uninstallerDir).append(File.separator).append("InstData").append(File.separator).append(File.pathSeparator).toString();
                    try {
                        // Failures here are ignored, so the class path below is still set.
                        ZeroGPlatformUtil.addToSystemClassPath(uninstallerJar);
                    }
                    catch (MalformedURLException e) {}
                    catch (InvocationTargetException e) {}
                    // Replaces java.class.path outright instead of appending to it.
                    System.setProperty("java.class.path", classPath);
                }
                else {
                    // Resetting to the resource directory gives loadLaxProperties a known tail to
                    // prepend onto.
                    System.setProperty("java.class.path", (new StringBuffer(String.valueOf(resourceDir))).append(File.separator).toString());
                    // The launcher's .lax file sits next to the uninstaller launcher
                    String laxPath = null;
                    if (!ZeroGPlatformUtil.IS_LINUX && !ZeroGPlatformUtil.IS_SOLARIS && !ZeroGPlatformUtil.IS_HPUX && !ZeroGPlatformUtil.IS_AIX && !ZeroGPlatformUtil.IS_OTHER_UNIX && !ZeroGPlatformUtil.IS_ZOS) {
                        if (ZeroGPlatformUtil.IS_WINDOWS) {
                            if (uninstallerFile.endsWith(".exe")) {
                                // For example, ".../Uninstall_App.exe" becomes
                                // ".../Uninstall_App.lax"; a name without ".exe" just gets ".lax"
                                // appended.
                                laxPath = (new StringBuffer(String.valueOf(uninstallerFile.substring(0, uninstallerFile.lastIndexOf(".exe"))))).append(".lax").toString();
                            }
                            else {
                                laxPath = (new StringBuffer(String.valueOf(uninstallerFile))).append(".lax").toString();
                            }
                        }
                        else if (ZeroGPlatformUtil.IS_MAC_OS_X) {
                            if (uninstallerFile.endsWith(".app")) {
                                laxPath = (new StringBuffer(String.valueOf(uninstallerFile.substring(0, uninstallerFile.lastIndexOf(".app")))))
                                        .append(".lax").toString();
                            }
                            else {
                                laxPath = (new StringBuffer(String.valueOf(uninstallerFile))).append(".lax").toString();
                            }
                        }
                    }
                    else if (uninstallerFile.endsWith(".sh")) {
                        // Same suffix swap for ".sh" launchers: ".../Uninstall.sh" becomes
                        // ".../Uninstall.lax".
                        laxPath = (new StringBuffer(String.valueOf(uninstallerFile.substring(0, uninstallerFile.lastIndexOf(".sh")))))
                                .append(".lax").toString();
                    }
                    else {
                        laxPath = (new StringBuffer(String.valueOf(uninstallerFile))).append(".lax").toString();
                    }
                    System.err.println((new StringBuffer("Lax file ="))
                            .append(laxPath).toString());
                    // A missing .lax file returns false before ZeroGInstallerArchive.setArchive runs, leaving
                    // java.class.path set to the resource directory.
                    if (laxPath != null && !laxPath.trim().equals("") && (new File(laxPath)).exists()) {
                        Properties laxProperties = new Properties();
                        try {
                            laxStream = new FileInputStream(laxPath);
                            laxProperties.load(laxStream);
                        }
                        catch (FileNotFoundException e) {
                            e.printStackTrace();
                            // Read failures become ZeroGLaxFileException so the caller sees a checked error
                            // rather than a partial class path.
                            throw new ZeroGLaxFileException("Uninstall LAX File Not Found");
                        }
                        catch (IOException e) {
                            e.printStackTrace();
                            throw new ZeroGLaxFileException("IO Exception while loading Uninstall LAX File");
                        }
                        loadLaxProperties(laxProperties, uninstallerPath);
                    }
                    else {
                        return success;
                    }
                }
                ZeroGInstallerArchive.setArchive(uninstallerJar);
                // The stream is opened only when ZeroGPlatformUtil.runsAsPlainJava() is false, and that path returned
                // earlier if the file was missing, so laxStream is non-null here.
                if (!ZeroGPlatformUtil.runsAsPlainJava()) {
                    try {
                        laxStream.close();
                    }
                    catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                success = true;
            }
            else if (ZeroGPlatformUtil.runsAsPlainJava()) {
                String baseDir = uninstallerDir;
                ZeroGRuntimeFile uninstallerJar = new ZeroGRuntimeFile(new ZeroGRuntimeFile(baseDir), "uninstaller.jar");
                try {
                    ZeroGPlatformUtil.addToSystemClassPath(uninstallerJar);
                }
                catch (MalformedURLException e) {}
                catch (InvocationTargetException e) {}
                ZeroGInstallerArchive.setArchive(uninstallerJar);
                System.setProperty("java.class.path", (new StringBuffer(String.valueOf(uninstallerJar.getAbsolutePath()))).append(File.pathSeparator).append(baseDir).append(File.separator).append("InstData").append(File.separator).append(File.pathSeparator).toString());
                success = true;
            }
            else {
                // In this branch uninstallerPath is itself the bundle directory, not a file inside
                // one.
                String javaDir = (new StringBuffer(String.valueOf(uninstallerPath))).append(File.separator).append("Contents").append(File.separator).append("Resources").append(File.separator).append("Java").toString();
                String bundledJavaDir = "";
                // Only when ZeroGPlatformUtil.allowsNestedBundle() holds is a nested bundle, named after the uninstaller's
                // destination name, added; otherwise bundledJavaDir stays empty.
                if (ZeroGPlatformUtil.allowsNestedBundle()) {
                    String destinationName = installer.getUninstaller().getDestinationName();
                    bundledJavaDir = (new StringBuffer(String.valueOf(uninstallerPath))).append(File.separator).append("Contents").append(File.separator).append("Resources").append(File.separator).append(destinationName).append(File.separator).append("Contents").append(File.separator).append("Resources").append(File.separator).append("Java").toString();
                }
                String javaClassPath = (new StringBuffer(String.valueOf(javaDir))).append(File.pathSeparator).toString();
                String parentDir = (new StringBuffer(String.valueOf((new File(uninstallerPath)).getParentFile().getAbsolutePath()))).append(File.separator).toString();
                // For /Apps/U.app with no nested bundle, this is
                // "/Apps/U.app/Contents/Resources/Java::/Apps/::", empty entries included.
                System.setProperty("java.class.path", (new StringBuffer(String.valueOf(javaClassPath))).append(File.pathSeparator).append(parentDir).append(File.pathSeparator).append(bundledJavaDir).append(File.pathSeparator).toString());
                String infoPlist = (new StringBuffer(String.valueOf(uninstallerPath))).append(File.separator).append("Contents").append(File.separator).append("Info.plist").toString();
                try {
                    // Any Throwable is ignored, so plist entries are added only when possible.
                    // Both helpers return null when the plist is missing, and the patch then
                    // returns at once.
                    patchPlistClassPath(infoPlist, findResourceDir(infoPlist), findAppDir(infoPlist));
                }
                catch (Throwable e) {}
                File uninstallerJar = new ZeroGRuntimeFile(new ZeroGRuntimeFile(javaDir), "uninstaller.jar");
                // Only the first candidate is checked for existence; the fallback is used whether
                // or not it exists.
                if (!uninstallerJar.exists()) {
                    uninstallerJar = new ZeroGRuntimeFile(new ZeroGRuntimeFile(bundledJavaDir), "uninstaller.jar");
                }
                try {
                    ZeroGPlatformUtil.addToSystemClassPath(uninstallerJar);
                }
                catch (MalformedURLException e) {}
                catch (InvocationTargetException e) {}
                ZeroGInstallerArchive.setArchive(uninstallerJar);
                success = true;
            }
        }
        else {
            return false;
        }
        ZeroGInstallMode.setUninstallerReady(success);
        return success;
    }

    /**
     * True only for a non-null string with at least one non-whitespace character.
     */
    private static boolean isNonBlank(String value) {
        return value instanceof String && value != null && !value.trim().equals("");
    }

    /**
     * Each lax.class.path entry is joined to the launcher's directory and prepended. So for
     * "a.jar:lib", base /opt/u and class path "R/", the result is "/opt/u/lib:/opt/u/a.jar:R/":
     * the last entry comes first.
     */
    private static void loadLaxProperties(Properties properties, String uninstallerPath) {
        String baseDir = "";
        if (uninstallerPath != null) {
            baseDir = (new File(uninstallerPath)).getParentFile().getAbsolutePath();
        }
        String classPath = System.getProperty("java.class.path");
        String laxClassPath = properties.getProperty("lax.class.path");
        if (laxClassPath != null && !laxClassPath.trim().equals("")) {
            StringTokenizer tokenizer = new StringTokenizer(laxClassPath, File.pathSeparator);
            while (tokenizer.hasMoreTokens()) {
                String entry = tokenizer.nextToken();
                String entryPath = (new StringBuffer(String.valueOf(baseDir))).append(File.separator).append(entry).toString();
                // Only .jar and .zip entries go to ZeroGPlatformUtil.addPathToSystemClassPath, and its failures are ignored; every
                // entry, archive or not, still joins the class path.
                if (entryPath != null && (entryPath.endsWith(".jar") || entryPath.endsWith(".zip"))) {
                    try {
                        ZeroGPlatformUtil.addPathToSystemClassPath(entryPath);
                    }
                    catch (InvocationTargetException e) {}
                    catch (IOException e) {}
                }
                classPath = (new StringBuffer(String.valueOf(entryPath))).append(File.pathSeparator).append(classPath).toString();
            }
        }
        System.setProperty("java.class.path", classPath);
        String laxDebug = System.getProperty("LAX_DEBUG");
        String stderrRedirect;
        String stdoutRedirect;
        // LAX_DEBUG equal to "true" (trimmed, any case) forces both streams to "console" and
        // overrides the file. Otherwise the file's values are used, or "" when absent.
        if (laxDebug != null && laxDebug.trim().equalsIgnoreCase("true")) {
            stderrRedirect = "console";
            stdoutRedirect = "console";
        }
        else {
            stderrRedirect = properties.getProperty("lax.stderr.redirect", "");
            stdoutRedirect = properties.getProperty("lax.stdout.redirect", "");
        }
        System.setProperty("lax.stderr.redirect", stderrRedirect);
        System.setProperty("lax.stdout.redirect", stdoutRedirect);
        DebugOutputConfig.configStdInStdOutStdErrOnSupportedPlatforms();
    }

    /**
     * Given .../Contents/Info.plist, returns .../Contents/Resources/Java/ with a trailing
     * separator, or null if the plist or that directory is missing.
     */
    private static String findResourceDir(String plistPath) {
        File plistFile = new File(plistPath);
        if (!plistFile.exists()) {
            return null;
        }
        String resourceDir = (new StringBuffer(String.valueOf(plistFile.getParentFile().getAbsolutePath())))
                .append(File.separator).append("Resources").append(File.separator).append("Java").append(File.separator)
                .toString();
        if (!new File(resourceDir).exists()) {
            return null;
        }
        return resourceDir;
    }

    /**
     * Two levels above the plist, i.e. the bundle directory itself; null if the plist or that
     * directory is missing.
     */
    private static String findAppDir(String plistPath) {
        File plistFile = new File(plistPath);
        if (!plistFile.exists()) {
            return null;
        }
        String appDir = plistFile.getParentFile().getParentFile()
                .getAbsolutePath();
        if (!new File(appDir).exists()) {
            return null;
        }
        return appDir;
    }

    // Adds the archives listed under the plist's ClassPath key to the class path
    private static void patchPlistClassPath(String plistPath, String javaRoot, String appPackage) {
        if (!new File(plistPath).exists()) {
            return;
        }
        // Any missing input aborts silently, so the class path is left as the caller set it.
        if (javaRoot == null || appPackage == null) {
            return;
        }
        if (!new File(javaRoot).exists()) {
            return;
        }
        if (!new File(appPackage).exists()) {
            return;
        }
        ArrayList entries = new ArrayList();
        try {
            BufferedReader reader = new BufferedReader(new FileReader(plistPath));
            new StringBuffer();
            String line = null;
            while ((line = reader.readLine()) != null) {
                // Each line following a ClassPath key is read as an entry until a line matched
                // against "</array>" or end of file.
                if (ZeroGPlatformUtil.contains(line, "<key>ClassPath</key>")) {
                    String entryLine = reader.readLine();
                    while (entryLine != null && !ZeroGPlatformUtil.contains(entryLine, "</array>")) {
                        // endsWith is tested on the untrimmed line, so trailing whitespace after
                        // "</string>" excludes the entry.
                        if (ZeroGPlatformUtil.contains(entryLine, "<string>")
                            && entryLine.endsWith("</string>")) {
                            // For "  <string>lib.zip</string>", trimming and cutting both tags
                            // leaves "lib.zip".
                            String afterTag = entryLine
                                    .trim()
                                    .substring(
                                            "<string>"
                                                    .length());
                            String entry = afterTag
                                    .substring(
                                            0,
                                            afterTag.indexOf("</string>"));
                            if (ZeroGPlatformUtil.contains(entry,
                                         ".zip") || ZeroGPlatformUtil.contains(entry, ".jar")) {
                                while (ZeroGPlatformUtil.contains(entry, "$JAVAROOT"))
                                    entry = ZeroGPlatformUtil
                                            .replace(entry, "$JAVAROOT", javaRoot);
                                while (ZeroGPlatformUtil.contains(entry, "$APP_PACKAGE"))
                                    entry = ZeroGPlatformUtil
                                            .replace(entry, "$APP_PACKAGE", appPackage);
                                entries.add(entry);
                            }
                        }
                        entryLine = reader.readLine();
                    }
                }
            }
            // An IOException skips this close, but entries gathered before it are still processed
            // below.
            reader.close();
        }
        catch (IOException e) {}
        if (entries.isEmpty())
            return;
        for (Iterator iterator = entries.iterator(); iterator.hasNext();) {
            String entryPath = (String) iterator.next();
            File entryFile = new File(entryPath);
            // Entries naming files that do not exist are skipped rather than handed to ZeroGPlatformUtil.addToSystemClassPath.
            if (entryFile.exists()) {
                try {
                    ZeroGPlatformUtil.addToSystemClassPath(entryFile);
                }
                catch (MalformedURLException e) {}
                catch (InvocationTargetException e) {}
            }
        }

    }
}
