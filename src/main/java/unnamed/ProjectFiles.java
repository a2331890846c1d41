/*
 * Opens and saves project files (.iap_xml): ScriptReader reads a project into its Installer,
 * ScriptWriter writes it back to the file it was read from.
 */
package unnamed;

import com.zerog.ia.installer.Installer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.WeakHashMap;

public class ProjectFiles
{
    private static final Map files = new WeakHashMap();

    /** Reads a project; a file that cannot be read is an IllegalArgumentException naming it. */
    public static Installer loadProject(File projectFile)
    {
        try
        {
            InputStream in = new FileInputStream(projectFile);
            try
            {
                Installer installer = (Installer) ScriptReader.readInstallPiece(in);
                synchronized (files)
                {
                    files.put(installer, projectFile.getAbsoluteFile());
                }
                return installer;
            }
            finally
            {
                in.close();
            }
        }
        catch (IOException e)
        {
            throw new IllegalArgumentException("Cannot read the project " + projectFile + ": " + e.getMessage(), e);
        }
    }

    /** The file a project was read from, or null. */
    public static File getProjectFile(Installer installer)
    {
        synchronized (files)
        {
            return (File) files.get(installer);
        }
    }

    /** Writes a project back to the file it was read from. */
    public static void saveProject(Installer installer) throws IOException
    {
        saveProject(installer, getProjectFile(installer));
    }

    public static void saveProject(Installer installer, File projectFile) throws IOException
    {
        OutputStream out = new FileOutputStream(projectFile);
        try
        {
            ScriptWriter.writeInstallPiece(installer, out);
        }
        catch (IOException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new IOException("Cannot write the project " + projectFile + ": " + e, e);
        }
        finally
        {
            out.close();
        }
    }
}
