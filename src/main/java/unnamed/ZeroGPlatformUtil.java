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
    public static final boolean as = Platform.isWindows;
    /** Mac OS X */
    public static final boolean ab = Platform.isMacOSX;
    /** Linux */
    public static final boolean at = OS_NAME.indexOf("linux") != -1;
    /** Solaris */
    public static final boolean ai = OS_NAME.indexOf("sunos") != -1 || OS_NAME.indexOf("solaris") != -1;
    /** HP-UX */
    public static final boolean ag = OS_NAME.indexOf("hp-ux") != -1 || OS_NAME.indexOf("hpux") != -1;
    /** AIX */
    public static final boolean ah = OS_NAME.indexOf("aix") != -1;
    /** IBM i (OS/400) */
    public static final boolean ap = OS_NAME.indexOf("os/400") != -1 || OS_NAME.indexOf("os400") != -1 || OS_NAME.indexOf("i5/os") != -1;
    /** Other Unix systems (BSD and the like) */
    public static final boolean ae = OS_NAME.indexOf("bsd") != -1 || OS_NAME.indexOf("irix") != -1 || OS_NAME.indexOf("unix") != -1;
    /** z/OS */
    public static final boolean af = OS_NAME.indexOf("z/os") != -1;

    /** True on a platform without a native launcher: the program runs as plain Java there. */
    public static boolean d()
    {
        return !as && !ab && !at && !ai && !ag && !ah && !ae && !af;
    }

    /** True where an application bundle may hold a nested bundle (Mac OS X). */
    public static boolean h()
    {
        return ab;
    }

    /** Adds a jar or directory to the system class path of the running VM. */
    public static void c(File file) throws MalformedURLException, InvocationTargetException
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
    public static void o(String path) throws InvocationTargetException, IOException
    {
        c(new File(path));
    }

    /** Whether s contains part. */
    public static boolean p(String s, String part)
    {
        return s.indexOf(part) != -1;
    }

    /** Replaces every occurrence of from in s by to. */
    public static String b(String s, String from, String to)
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
    public static String e(String path)
    {
        return path.replace('/', File.separatorChar).replace('\\', File.separatorChar);
    }

    /** The path without a trailing separator (the root stays as it is). */
    public static String g(String path)
    {
        if (path.length() > 1 && path.endsWith(File.separator) && !(as && path.length() == 3 && path.charAt(1) == ':'))
        {
            return path.substring(0, path.length() - 1);
        }
        return path;
    }
}
