/*
 * Zips the sources of the project's file actions into an installer's resource archive at build
 * time (the actions call it by name, so that the installer runtime does not need it): each source
 * goes in under the action's FileAction.makeZipArchivePath(), a source folder with all it holds.
 * An entry already in the archive is not written again.
 */
package com.zerog.ia.designer.build;

import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.Expand7zipArchieve;
import com.zerog.ia.installer.actions.ExpandFile;
import com.zerog.ia.installer.actions.InstallFile;
import com.zerog.resources.ZGBuildOutputStream;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Hashtable;
import java.util.zip.ZipEntry;

import unnamed.BuildEntry;

public class ZipToUtility
{
    public static void installFileZipTo(InstallFile action, Installer installer, ZGBuildOutputStream out, Hashtable cache) throws IOException
    {
        fileActionZipTo(action, installer, out, cache);
    }

    public static void expandFileZipTo(ExpandFile action, Installer installer, ZGBuildOutputStream out, Hashtable cache) throws IOException
    {
        fileActionZipTo(action, installer, out, cache);
    }

    public static void expand7ZipArchiveZipTo(Expand7zipArchieve action, Installer installer, ZGBuildOutputStream out, Hashtable cache) throws IOException
    {
        if (action.getSourceFileType() == 0) // the archive is held in the project (1: it is on the target already)
        {
            fileActionZipTo(action, installer, out, cache);
        }
    }

    public static void fileActionZipTo(FileAction action, Installer installer, ZGBuildOutputStream out, Hashtable cache) throws IOException
    {
        if (action.getSourcePath() == null)
        {
            return; // a folder made in the project: nothing of its own to zip, its children are actions of their own
        }
        File source = new File(action.makeSourcePath());
        if (!source.exists())
        {
            throw new FileNotFoundException(source.getPath());
        }
        zip(source, action.makeZipArchivePath(), out, cache);
    }

    private static void zip(File source, String name, ZGBuildOutputStream out, Hashtable cache) throws IOException
    {
        if (source.isDirectory())
        {
            File[] files = source.listFiles();
            for (int i = 0; files != null && i < files.length; i++)
            {
                zip(files[i], name + "/" + files[i].getName(), out, cache);
            }
        }
        else if (cache == null || cache.put(name, source.getPath()) == null)
        {
            out.addEntry(new BuildEntry(name, ZipEntry.DEFLATED, -1L, source.getPath()), true);
        }
    }
}
