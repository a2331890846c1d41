/*
 * Writes a self-extracting Windows installer: the launcher stub (the exe), then a zip of the
 * installer's files, then the VM when one is bundled. Each source is a file or a folder; with a
 * base folder its entry names are relative to that folder, else the file is at the top (a
 * folder's content is). Path replacements rename the entries (the output name becomes the
 * platform folder).
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZeroGSelfExtractor
{
    /**
     * Paired with baseDirs by index; a null or missing source is skipped by write.
     */
    private final File[] sources;
    /**
     * May be null or shorter than sources; a missing entry counts as no base folder.
     */
    private final File[] baseDirs;
    private final File launcher;
    private final File target;
    private final File stub;
    /**
     * Appended after the zip and always closed by write, even on failure.
     */
    private final InputStream vmStream;
    /**
     * Zero or less means an 8192-byte buffer.
     */
    private final int bufferSize;
    /**
     * Each element is a {from, to} pair, applied to entry names in the order added.
     */
    private final Vector replacements = new Vector();

    public ZeroGSelfExtractor(File[] sources, File[] baseDirs, File workDir, File launcher, File sourceDir, File target, File stub, InputStream vmStream, int bufferSize) throws FileNotFoundException
    {
        // Only the stub is checked up front; other arguments are used as given.
        if (!stub.isFile())
        {
            throw new FileNotFoundException(stub.getPath());
        }
        this.sources = sources;
        this.baseDirs = baseDirs;
        this.launcher = launcher;
        this.target = target;
        this.stub = stub;
        this.vmStream = vmStream;
        this.bufferSize = bufferSize;
    }

    public void addPathReplacement(String from, String to)
    {
        // Matches are plain substrings, so a later pair sees the names already changed by earlier
        // pairs.
        replacements.addElement(new String[] { from, to });
    }

    public void write() throws IOException
    {
        // Creates missing parent folders so opening the output stream does not fail on them.
        target.getAbsoluteFile().getParentFile().mkdirs();
        OutputStream out = new FileOutputStream(target);
        try
        {
            copyFile(stub, out);
            // Close only finishes the zip, writing its end record while leaving the file stream
            // open so the VM bytes can follow it.
            ZipOutputStream zip = new ZipOutputStream(out) {
                public void close() throws IOException
                {
                    finish();
                }
            };
            // Entry names already written; the first source to produce a name wins.
            Set names = new HashSet();
            for (int i = 0; i < sources.length; i++)
            {
                if (sources[i] != null && sources[i].exists())
                {
                    // Without a base, a folder is its own base (its content lands at the top) and
                    // a file uses its parent, so C:\a\b.txt becomes the entry "b.txt".
                    File base = baseDirs != null && i < baseDirs.length ? baseDirs[i] : null;
                    add(zip, names, sources[i], base == null ? (sources[i].isDirectory() ? sources[i] : sources[i].getParentFile()) : base);
                }
            }
            zip.close();
            if (vmStream != null)
            {
                copy(vmStream, out);
            }
        }
        finally
        {
            // The nested finally still closes the output if closing the VM stream throws.
            try
            {
                if (vmStream != null)
                {
                    vmStream.close();
                }
            }
            finally
            {
                out.close();
            }
        }
    }

    private void add(ZipOutputStream zip, Set names, File file, File base) throws IOException
    {
        if (file.isDirectory())
        {
            // listFiles returns null on an I/O error; that folder then adds nothing.
            File[] files = file.listFiles();
            for (int i = 0; files != null && i < files.length; i++)
            {
                add(zip, names, files[i], base);
            }
            return;
        }
        // Cuts off the base's path length, so the file must lie under the base: base /x/y and file
        // /x/y/lib/a.jar give "/lib/a.jar", then "lib/a.jar" once the leading slash is removed.
        String name = file.getAbsolutePath().substring(base.getAbsolutePath().length()).replace('\\', '/');
        while (name.startsWith("/"))
        {
            name = name.substring(1);
        }
        for (int i = 0; i < replacements.size(); i++)
        {
            String[] r = (String[]) replacements.elementAt(i);
            name = name.replace(r[0].replace('\\', '/'), r[1].replace('\\', '/'));
        }
        // A name that repeats, including one made equal by a replacement, is skipped without
        // error.
        if (names.add(name))
        {
            zip.putNextEntry(new ZipEntry(name));
            copyFile(file, zip);
            zip.closeEntry();
        }
    }

    private void copyFile(File file, OutputStream out) throws IOException
    {
        InputStream in = new FileInputStream(file);
        try
        {
            copy(in, out);
        }
        finally
        {
            in.close();
        }
    }

    private void copy(InputStream in, OutputStream out) throws IOException
    {
        byte[] buffer = new byte[bufferSize > 0 ? bufferSize : 8192];
        // Stops once read returns -1 at end of stream.
        for (int n; (n = in.read(buffer)) > 0;)
        {
            out.write(buffer, 0, n);
        }
    }
}
