/*
 * Sends text, lines and entries straight to the stream as they arrive, skipping any entry whose
 * key was registered with setKeys.
 */
package unnamed;

public class DirectEntryWriter extends EntryWriter
{

    public void writeText(String text)
    {
        print(text);
    }

    public void writeEntry(String comment, String key, String value)
    {
        if (!containsKey(key))
        {
            println(comment);
            println(key + "=" + value);
            println("");
        }
    }

    public void writeLine(String line)
    {
        println(line);
    }

}
