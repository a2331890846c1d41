/*
 * Merges entries into an existing line-oriented text file. The constructor loads the file's lines
 * into memory, writeEntry updates or appends key=value lines among them, and close prints every
 * held line before closing the stream. When the file already had content, free text from writeText
 * and writeLine is dropped so the existing layout stays. setKeys deletes those keys' entries, and
 * containsKey then stops writeEntry from adding them back.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

public class MergingEntryWriter
            extends EntryWriter
{
    public Vector lines = new Vector();
    public StringBuffer pending = new StringBuffer();
    /**
     * True only when the file existed and held at least one line; it then turns off all free-text
     * output.
     */
    public boolean hasExisting = false;

    public MergingEntryWriter(File file)
    {
        if (file.exists() && file.isFile())
        {
            lines.addAll(readLines(file));
            if (lines.size() > 0)
            {
                hasExisting = true;
            }

        }
    }

    /**
     * Text from earlier writeText calls starts this line: writeText("a") followed by
     * writeLine("b") stores the single line "ab".
     */
    public void writeLine(String line)
    {
        if (!hasExisting)
        {
            pending.append(line);
            lines.add(pending.toString());
            pending = new StringBuffer();
        }
    }

    /**
     * Each key is removed from the held lines, along with its "# key=" comment and following blank
     * line; this loop needs a non-null collection even though the base class accepts null.
     */
    public void setKeys(Collection keys)
    {
        super.setKeys(keys);
        for (Iterator iter = keys.iterator(); iter.hasNext(); )
        {
            String key = (String)iter.next();
            removeEntry(lines, key);
        }
    }

    public void writeText(String text)
    {
        if (!hasExisting)
        {
            pending.append(text);
        }
    }

    public void writeEntry(String comment, String key, String value)
    {
        // A registered key is never written; otherwise an existing key line is rewritten in place,
        // and only when none exists are a comment, the entry and a blank separator appended.
        if (!containsKey(key) && !replaceEntry(lines, comment, key, value))
        {
            lines.add(comment);
            lines.add(new StringBuffer().append(key).append("=").append(value).toString());
            lines.add("");
        }
    }

    public void close()
    {
        for (Enumeration e = lines.elements(); e.hasMoreElements(); )
        {
            println((String)e.nextElement());
        }

        // Text written without a closing writeLine is printed last, without a line end.
        if (pending.length() > 0)
        {
            print(pending.toString());
        }

        super.close();
    }

    private static Vector readLines(File file)
    {
        Vector lines = new Vector();
        if (file.exists() && file.isFile())
        {
            BufferedReader reader = null;
            try
            {
                reader = new BufferedReader(new FileReader(file));
                String line;
                while ((line = reader.readLine()) != null)
                {
                    lines.addElement(line);
                }
            }
            catch (IOException ex)
            {
            }
            finally
            {
                if (reader != null)
                {
                    try
                    {
                        reader.close();
                    }
                    catch (IOException ex)
                    {
                    }
                }
            }
        }
        return lines;
    }

    /**
     * Scans upward from the last line, so only the last occurrence of a duplicated key is
     * rewritten. For key a, "# a=1" above "a=1" becomes the new comment above "a=2", but an
     * unrelated comment above it stays.
     */
    private static boolean replaceEntry(Vector lines, String comment, String key, String value)
    {
        for (int i = lines.size() - 1; i >= 0; i--)
        {
            if (((String)lines.elementAt(i)).trim().startsWith(key + "="))
            {
                lines.removeElementAt(i);
                lines.insertElementAt(new StringBuffer().append(key).append("=").append(value).toString(), i);
                if (i - 1 >= 0 && ((String)lines.elementAt(i - 1)).startsWith(new StringBuffer().append("# ").append(key).append("=").toString()))
                {
                    lines.removeElementAt(i - 1);
                    lines.insertElementAt(comment, i - 1);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Removes every occurrence of the key. For ["# a=1", "a=1", "", "b=2"] the blank, entry and
     * comment go, i falls to -1 and the loop resumes at "b=2".
     */
    private static void removeEntry(Vector lines, String key)
    {
        for (int i = 0; i < lines.size(); i++)
        {
            if (((String)lines.elementAt(i)).trim().startsWith(key + "="))
            {
                if (lines.size() > i + 1 && ((String)lines.elementAt(i + 1)).equals(""))
                {
                    lines.removeElementAt(i + 1);
                }
                lines.removeElementAt(i);
                if (i - 1 >= 0 && ((String)lines.elementAt(i - 1)).startsWith(new StringBuffer().append("# ").append(key).append("=").toString()))
                {
                    lines.removeElementAt(i - 1);
                    i--;
                }
                i--;
            }
        }
    }

}
