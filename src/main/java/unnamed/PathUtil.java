/*
 * Paths of the builders: archive entry names with / separators, joined paths, and files of the
 * project opened by their (access path) names.
 */
package unnamed;

import com.zerog.ia.installer.util.ZGPathManager;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class PathUtil
{
    /** The path with / separators, without a leading /, and after the prefix when one is given. */
    public static String normalizePath(String path, String prefix)
    {
        if (path == null)
        {
            return null;
        }
        String p = path.replace('\\', '/');
        while (p.indexOf("//") >= 0)
        {
            p = p.replace("//", "/");
        }
        while (p.startsWith("/"))
        {
            p = p.substring(1);
        }
        return prefix == null ? p : normalizePath(prefix + "/" + p, null);
    }

    /** An entry name; a folder entry (trailing /) keeps its / only when asked. */
    public static String normalizeEntryName(String path, String prefix, boolean stripTrailingSlash)
    {
        String p = normalizePath(path, prefix);
        while (stripTrailingSlash && p.endsWith("/"))
        {
            p = p.substring(0, p.length() - 1);
        }
        return p;
    }

    public static String joinPath(String folder, String name)
    {
        if (folder == null || folder.equals(""))
        {
            return name;
        }
        return folder.endsWith("/") || folder.endsWith("\\") ? folder + name : folder + "/" + name;
    }

    /** Opens a file of the project; its path may start with an access path variable. */
    public static InputStream openResource(String path) throws IOException
    {
        return new FileInputStream(ZGPathManager.getInstance().getSubstitutedFilePath(path));
    }
}
