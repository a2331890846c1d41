/*
 * Wraps one path for writing, deleting, recursive deleting and renaming. setForce and
 * setExcludedFolders apply to the operations called after them. Paths left in place gather in
 * remainingPaths across calls on the same instance.
 */
package unnamed;

import java.io.File;
import java.util.Vector;

/**
 * Deletes or renames one path. Forced, read-only files are made writable first; excluded
 * folders (and what holds them) are left in place on a recursive delete.
 */
public class FileOperation {
    // writes the stream's bytes as the file's new content
    public void write(java.io.InputStream in) throws FileOperationException {
        try {
            java.nio.file.Files.copy(in, file.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        } catch (java.io.IOException e) {
            throw new FileOperationException(e.getMessage(), false);
        }
    }
    private final File file;
    private boolean force;
    private Vector excludedFolders = new Vector();
    private final Vector remainingPaths = new Vector();

    public FileOperation(String path) {
        this.file = new File(path);
    }

    public void setForce(boolean force) {
        this.force = force;
    }

    public void setExcludedFolders(Vector folders) {
        excludedFolders = folders;
    }

    public Vector getRemainingPaths() {
        return remainingPaths;
    }

    public void delete() throws FileOperationException {
        if (!remove(file)) {
            remainingPaths.addElement(file.getPath());
            throw new FileOperationException("could not delete " + file, false);
        }
    }

    public void deleteRecursively() throws FileOperationException {
        boolean protectedKept = deleteTree(file);
        if (!remainingPaths.isEmpty()) {
            // The flag is true when an excluded folder caused leftovers; failures alone give
            // false.
            throw new FileOperationException("could not delete all of " + file, protectedKept);
        }
    }

    /** @return the renamed file */
    public File renameTo(String path) throws FileOperationException {
        File target = new File(path);
        // With force set, an existing file at the target is deleted first, but a folder at the
        // target is left in place.
        if (force && target.exists() && !target.isDirectory()) {
            remove(target);
        }
        if (!file.renameTo(target)) {
            throw new FileOperationException("could not rename " + file + " to " + target, false);
        }
        return target;
    }

    private boolean remove(File f) {
        if (force && !f.canWrite()) {
            f.setWritable(true);
        }
        // A file that is already gone counts as removed, so deleting a missing path succeeds.
        return f.delete() || !f.exists();
    }

    /** @return true when an excluded folder was kept */
    private boolean deleteTree(File f) {
        // Excluded folders are matched by exact path string, either as given or absolute, and are
        // neither entered nor removed.
        if (excludedFolders.contains(f.getPath()) || excludedFolders.contains(f.getAbsolutePath())) {
            remainingPaths.addElement(f.getPath());
            return true;
        }
        boolean kept = false;
        // A symbolic link to a folder is not followed: the link itself is removed, not the
        // contents it points to.
        File[] children = f.isDirectory() && !java.nio.file.Files.isSymbolicLink(f.toPath()) ? f.listFiles() : null;
        for (int i = 0; children != null && i < children.length; i++) {
            kept |= deleteTree(children[i]);
        }
        // A folder holding a kept folder stays, and true passes upward so each ancestor stays too.
        // For example, excluding a/b while deleting a keeps a and a/b but deletes a's other
        // children.
        if (!kept && !remove(f)) {
            remainingPaths.addElement(f.getPath());
        }
        return kept;
    }
}
