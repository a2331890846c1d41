/*
 * A Swing FileSystemView for a Mac layout that treats every entry directly under "/" as a root. It
 * looks up the desktop folder through MRJFileUtils. When listing "/" it merges each root's desktop
 * contents in, and when listing one of those roots it hides the desktop folder itself. New folders
 * get "untitled folder" names, and the only file treated as hidden is the custom icon file.
 */
package unnamed;

import com.apple.mrj.MRJFileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Vector;

import javax.swing.filechooser.FileSystemView;

public class MacFileSystemView extends FileSystemView {
  public boolean isRoot(File file) {
    // True only when the parent path is exactly "/": "/Disk" is a root, "/Disk/Sub" is not, and
    // "/" itself has no parent, so it is not.
    if (file != null && file.getParent() != null) {
      return file.getParent().equals("/");
    }
    return false;
  }

  public File createNewFolder(File containingDir) throws IOException {
    if (containingDir == null) {
      throw new IOException("Containing folder is null");
    }

    File newFolder;
    newFolder = createFileObject(containingDir, "untitled folder");

    // Tries "untitled folder", then "untitled folder 1" up to "untitled folder 99", stopping at
    // the first free name.
    for (int i = 1; newFolder.exists() && i < 100; i++) {
      newFolder = createFileObject(containingDir, "untitled folder " + i);
    }

    // Reached with an existing file only when all 100 names are taken.
    if (newFolder.exists()) {
      throw new IOException("Folder already exists:" + newFolder.getAbsolutePath());
    }
    newFolder.mkdirs();

    return newFolder;
  }

  public boolean isHiddenFile(File f) {
    String name = f != null ? f.getName() : "";
    boolean isHidden = false;

    // Only a file named "Icon" followed by a carriage return is hidden; dot files are not, and a
    // null file gives an empty name and counts as visible.
    if ("Icon\r".equals(name)) {
      isHidden = true;
    }

    return isHidden;
  }

  public File[] getRoots() {
    File root = new File("/");
    String[] rootNames = root.list();
    File[] rootFiles = new File[rootNames.length];

    for (int i = 0; i < rootNames.length; i++) {
      // root.getPath() is "/", so an entry "Disk" becomes "/Disk".
      rootFiles[i] = new File(root.getPath() + rootNames[i]);
    }

    return rootFiles;
  }

  public File[] getFiles(File containingDir, boolean useFileHiding) {
    Vector files = new Vector();

    boolean atRoot = false;
    boolean inRoot = false;
    String desktopName = null;

    if (containingDir == null) {
      containingDir = new File("/");
    }

    // atRoot means listing "/" itself; inRoot means listing a root one level below it.
    if (containingDir.toString().equals("/")) {
      atRoot = true;
    } else if (isRoot(containingDir)) {
      inRoot = true;
    }

    if (atRoot || inRoot) {
      try {
        // The desktop name is looked up only for these two levels; any failure leaves it null,
        // which turns off all desktop handling below.
        File f = MRJFileUtils.findFolder(MRJFileUtils.kDesktopFolderType);
        desktopName = f.getName();
      } catch (FileNotFoundException e) {
        desktopName = null;
      } catch (Exception e) {
        desktopName = null;
      }
    }

    String[] children = containingDir.list();
    // A directory that cannot be listed yields an empty result rather than an error.
    int nChildren = children == null ? 0 : children.length;
    for (int i = 0; i < nChildren; i++) {
      File file = createFileObject(containingDir, children[i]);

      // Entries are filtered out only inside a root with a known desktop name, and then only the
      // entry matching that name.
      if (!inRoot || desktopName == null || (file != null && !file.equals(createFileObject(containingDir, desktopName)))) {
        if (useFileHiding) {
          if (!isHiddenFile(file)) {
            files.addElement(file);
          }
        } else {
          files.addElement(file);
        }
      }
    }

    // At "/", the contents of a desktop-named folder under every root are added after the plain
    // entries, with the same hiding rule.
    if (atRoot && desktopName != null) {
      File[] roots = getRoots();
      for (int i = 0; i < roots.length; i++) {
        String[] sub = null;
        File desktop = createFileObject(roots[i], desktopName);

        if (desktop != null) {
          sub = desktop.list();
        }

        if (sub != null) {
          for (int j = 0; j < sub.length; j++) {
            File file = createFileObject(desktop, sub[j]);
            if (useFileHiding) {
              if (!isHiddenFile(file)) {
                files.addElement(file);
              }
            } else {
              files.addElement(file);
            }
          }
        }
      }
    }

    File[] fileArray = new File[files.size()];
    files.copyInto(fileArray);

    return fileArray;
  }
}
