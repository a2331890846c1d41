/*
 * Local temporary files that the installer makes before its run and removes when the JVM ends.
 */
package unnamed;

import java.io.File;
import java.io.IOException;

public class TempFileUtil
{
    public static File createLocalPreRunTempFile() throws IOException
    {
        File f = File.createTempFile("iapre", ".tmp");
        f.deleteOnExit();
        return f;
    }
}
