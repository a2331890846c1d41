/*
 * Stream copies of the builders.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamUtil
{
    /** Copies everything and closes both streams. */
    public static void copy(InputStream in, OutputStream out) throws IOException
    {
        pipe(in, out, true, true);
    }

    /** Copies everything, closing each stream as asked. */
    public static void pipe(InputStream in, OutputStream out, boolean closeIn, boolean closeOut) throws IOException
    {
        try
        {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0;)
            {
                out.write(buffer, 0, n);
            }
            out.flush();
        }
        finally
        {
            if (closeIn)
            {
                in.close();
            }
            if (closeOut)
            {
                out.close();
            }
        }
    }
}
