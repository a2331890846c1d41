/*
 * Settings of the installer runtime that the tool ships in its resource folder
 * (runtime.properties there, when present).
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class RuntimeResources
{
    /**
     * Created eagerly, so every caller shares one Properties table.
     */
    private static final RuntimeResources instance = new RuntimeResources();
    private final Properties properties = new Properties();

    public static RuntimeResources getInstance()
    {
        return instance;
    }

    /**
     * Adds the file's keys to the table, overwriting equal keys and keeping the others; when there
     * is no regular file at that path, nothing changes.
     */
    public void load()
    {
        File file = new File(GlobalSettings.getResourceDir(), "runtime.properties");
        if (!file.isFile())
        {
            return;
        }
        try
        {
            InputStream in = new FileInputStream(file);
            try
            {
                properties.load(in);
            }
            finally
            {
                // Closed in finally, so the stream is released even when parsing fails.
                in.close();
            }
        }
        catch (IOException e)
        {
            // A read failure is logged, not thrown; keys parsed before the failure stay in the
            // table.
            BuildLog.getInstance().log("Cannot read " + file + ": " + e.getMessage(), true);
        }
    }

    public String getProperty(String key)
    {
        // Null for a key the file lacked, or when no file was read.
        return properties.getProperty(key);
    }
}
