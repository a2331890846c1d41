/*
 * Platform flags of the running machine (Windows and Mac OS X as Platform has them, the others
 * from os.name) and the small class-path and string helpers the runtime uses with them.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;

public class ZeroGPlatformUtil
{
    private static final String OS_NAME = System.getProperty("os.name", "").toLowerCase();

    /** Windows */
    public static final boolean IS_WINDOWS = Platform.isWindows;
    /** Mac OS X */
    public static final boolean IS_MAC_OS_X = Platform.isMacOSX;
    /** Linux */
    public static final boolean IS_LINUX = OS_NAME.indexOf("linux") != -1;
    /** Solaris */
    public static final boolean IS_SOLARIS = OS_NAME.indexOf("sunos") != -1 || OS_NAME.indexOf("solaris") != -1;
    /** HP-UX */
    public static final boolean IS_HPUX = OS_NAME.indexOf("hp-ux") != -1 || OS_NAME.indexOf("hpux") != -1;
    /** AIX */
    public static final boolean IS_AIX = OS_NAME.indexOf("aix") != -1;
    /** IBM i (OS/400) */
    public static final boolean IS_OS400 = OS_NAME.indexOf("os/400") != -1 || OS_NAME.indexOf("os400") != -1 || OS_NAME.indexOf("i5/os") != -1;
    /** Other Unix systems (BSD and the like) */
    public static final boolean IS_OTHER_UNIX = OS_NAME.indexOf("bsd") != -1 || OS_NAME.indexOf("irix") != -1 || OS_NAME.indexOf("unix") != -1;
    /** z/OS */
    public static final boolean IS_ZOS = OS_NAME.indexOf("z/os") != -1;

    /** True on a platform without a native launcher: the program runs as plain Java there. */
    public static boolean runsAsPlainJava()
    {
        return !IS_WINDOWS && !IS_MAC_OS_X && !IS_LINUX && !IS_SOLARIS && !IS_HPUX && !IS_AIX && !IS_OTHER_UNIX && !IS_ZOS;
    }

    /** True where an application bundle may hold a nested bundle (Mac OS X). */
    public static boolean allowsNestedBundle()
    {
        return IS_MAC_OS_X;
    }

    /** Adds a jar or directory to the system class path of the running VM. */
    public static void addToSystemClassPath(File file) throws MalformedURLException, InvocationTargetException
    {
        ClassLoader loader = ClassLoader.getSystemClassLoader();
        if (!(loader instanceof URLClassLoader))
        {
            return;
        }
        try
        {
            Method addURL = URLClassLoader.class.getDeclaredMethod("addURL", new Class[] {URL.class});
            addURL.setAccessible(true);
            addURL.invoke(loader, new Object[] {file.toURI().toURL()});
        }
        catch (NoSuchMethodException e)
        {
            throw new InvocationTargetException(e);
        }
        catch (IllegalAccessException e)
        {
            throw new InvocationTargetException(e);
        }
    }

    /** Adds the archive at the path to the system class path. */
    public static void addPathToSystemClassPath(String path) throws InvocationTargetException, IOException
    {
        addToSystemClassPath(new File(path));
    }

    /** Whether s contains part. */
    public static boolean contains(String s, String part)
    {
        return s.indexOf(part) != -1;
    }

    /** Replaces every occurrence of from in s by to. */
    public static String replace(String s, String from, String to)
    {
        StringBuffer result = new StringBuffer();
        int start = 0;
        int index;
        while ((index = s.indexOf(from, start)) != -1)
        {
            result.append(s.substring(start, index)).append(to);
            start = index + from.length();
        }
        result.append(s.substring(start));
        return result.toString();
    }

    /** Turns '/' and '\' in a path into the separator of this platform. */
    public static String toPlatformSeparators(String path)
    {
        return path.replace('/', File.separatorChar).replace('\\', File.separatorChar);
    }

    /** The path without a trailing separator (the root stays as it is). */
    public static String stripTrailingSeparator(String path)
    {
        if (path.length() > 1 && path.endsWith(File.separator) && !(IS_WINDOWS && path.length() == 3 && path.charAt(1) == ':'))
        {
            return path.substring(0, path.length() - 1);
        }
        return path;
    }
}
