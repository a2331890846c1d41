/*
 * Writes key=value entry text through a PrintWriter opened over a file stream. The static create
 * method picks a subclass by type code, 1 for the merging writer and any other for the direct one, then
 * opens the stream. Subclasses decide whether writeText, writeLine and writeEntry go out at once
 * or are held until close. Keys given to setKeys mark entries that writeEntry skips.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collection;

public abstract class EntryWriter
{
    public PrintWriter writer;
    public OutputStream output;
    private Collection keys = new ArrayList();

    public static EntryWriter create(int type, File file) throws IOException
    {
        EntryWriter entryWriter = null;
        if (type == 1) 
        {
            entryWriter = new MergingEntryWriter(file);
        } 
        else
        {
            entryWriter = new DirectEntryWriter();
        }
        // The merging writer is constructed before this FileOutputStream opens the file, so it
        // reads the existing lines before the stream truncates them; swapping these steps would
        // leave nothing to merge.
        entryWriter.open(new FileOutputStream(file));
        return entryWriter;
    }
    
    public void print(String text)
    {
        writer.print(text);
    }

    public void println(String line)
    {
        writer.println(line);
    }

    /**
     * The PrintWriter is flushed before it is closed so buffered text reaches the stream; an
     * IOException from closing the raw stream is printed, not thrown.
     */
    public void close()
    {
        try
        {
            if (writer != null)
            {
                writer.flush();
                writer.close();
            }
            if (output != null)
            {
                output.close();
            }
        }
        catch (IOException ex)
        {
            ex.printStackTrace();
        }
    }

    abstract public void writeText(String text);

    abstract public void writeLine(String line);

    public void writeObject(Object object)
    {
        writeText(object.toString());
    }

    public void writeObjectLine(Object object)
    {
        writeLine(object.toString());
    }

    public void writeBlankLine()
    {
        writeLine("");
    }

    abstract public void writeEntry(String comment, String key, String value);

    public void open(OutputStream stream)
    {
        this.output = stream;
        writer = new PrintWriter(StreamWrapper.getInstance().wrap(stream));
    }

    public void setKeys(Collection keys)
    {
        this.keys = keys;
    }

    /**
     * Returns false for every key while keys is null.
     */
    public boolean containsKey(String key)
    {
        if (keys != null && keys.contains(key))
        {
            return true;
        }
        return false;
    }

}
