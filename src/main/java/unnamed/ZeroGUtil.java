/*
 * General helpers of the installer and the designer.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

public class ZeroGUtil
{
    /** Joins a folder path and a name with one "/" between them: "a/b" and "c" give "a/b/c". */
    public static String joinPath(String dir, String name)
    {
        if (dir == null || dir.length() == 0)
        {
            return name;
        }
        if (dir.endsWith("/") || dir.endsWith(java.io.File.separator))
        {
            return dir + name;
        }
        return dir + "/" + name;
    }

    /** The parts of text between the delimiters; null for null text. */
    public static String[] split(String text, String delimiter)
    {
        return text == null ? null : text.split(java.util.regex.Pattern.quote(delimiter), -1);
    }

    /** The designer's support files (JVM specs, ...): the "resource" folder of its install home. */
    public static java.io.File getSupportDirectory()
    {
        return new java.io.File(com.zerog.ia.designer.util.DesignerUtil.getInstallHome(), "resource");
    }

    /** The process environment as properties. */
    public static Properties getEnvironment()
    {
        Properties environment = new Properties();
        for (Iterator entries = System.getenv().entrySet().iterator(); entries.hasNext();)
        {
            Map.Entry entry = (Map.Entry)entries.next();
            environment.put(entry.getKey(), entry.getValue());
        }
        return environment;
    }
}
