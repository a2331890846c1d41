/*
 * Copies one file to another (the build copies stubs, specs and archives with it; the installer
 * copies sub-installers). A copy that fails is a BuildException naming the file.
 */
package com.zerog.ia.installer.actions;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.BuildException;
import unnamed.CopyResult;

public class CopyFile
{
    /**
     * Streams the source into the target in 8192-byte blocks and counts the bytes written; the
     * CopyResult carries both files and that count. For example, a 20000-byte file takes reads of
     * 8192, 8192 and 3616 bytes and reports 20000.
     */
    public static CopyResult copy(File source, File target) throws BuildException
    {
        long length = 0L;
        try
        {
            // A bare file name has no parent, so folder creation is skipped; a folder that can't
            // be made surfaces when the output stream is opened.
            if (target.getParentFile() != null)
            {
                target.getParentFile().mkdirs();
            }
            InputStream in = new FileInputStream(source);
            try
            {
                OutputStream out = new FileOutputStream(target);
                try
                {
                    byte[] buffer = new byte[8192];
                    int read;
                    // read returns -1 at end of stream, which ends the loop.
                    while ((read = in.read(buffer)) > 0)
                    {
                        out.write(buffer, 0, read);
                        length += read;
                    }
                }
                finally
                {
                    // The streams close in reverse order of opening, and the input closes even
                    // when opening the output throws.
                    out.close();
                }
            }
            finally
            {
                in.close();
            }
        }
        catch (IOException e)
        {
            throw new BuildException("Could not copy " + source + " to " + target + ": " + e.getMessage(), source.getName());
        }
        // This runs only after a successful copy, so the target keeps the source's modification
        // time.
        target.setLastModified(source.lastModified());
        return new CopyResult(source, target, length);
    }
}
