/*
 * A file or folder that the build reads or writes. The build code also calls it ZeroGFile and
 * PlatformFile; this is the one class for all three names.
 */
package unnamed;

import java.io.File;

public class BuildFile extends File
{
    public BuildFile(String path)
    {
        super(path);
    }

    public BuildFile(String parent, String child)
    {
        super(parent, child);
    }

    public BuildFile(File parent, String child)
    {
        super(parent, child);
    }

    public BuildFile(File file)
    {
        super(file.getPath());
    }

    /** Deletes a file, or a folder with all it holds; true when it is gone. */
    public static boolean deleteFileOrFolder(File file)
    {
        File[] children = java.nio.file.Files.isSymbolicLink(file.toPath()) ? null : file.listFiles();
        for (int i = 0; children != null && i < children.length; i++)
        {
            deleteFileOrFolder(children[i]);
        }
        return file.delete() || !file.exists();
    }

    /** The folder part of a path. */
    public static String getDirectory(String path)
    {
        String parent = new File(path).getAbsoluteFile().getParent();
        return parent == null ? path : parent;
    }

    /**
     * Sets the Mac file type and creator codes of a file. Only a Mac file system has them; the
     * builds here run on other systems, where there is nothing to set.
     */
    public static void setFileTypeAndCreator(File file, String type, String creator)
    {
    }
}
