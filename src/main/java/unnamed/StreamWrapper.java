/*
 * Wraps the raw streams that text writers (EntryWriter) open over files, so that their many
 * small writes reach the file in blocks.
 */
package unnamed;

import java.io.BufferedOutputStream;
import java.io.OutputStream;

public class StreamWrapper
{
    private static final StreamWrapper instance = new StreamWrapper();

    public static StreamWrapper getInstance()
    {
        return instance;
    }

    public OutputStream wrap(OutputStream stream)
    {
        return new BufferedOutputStream(stream);
    }
}
