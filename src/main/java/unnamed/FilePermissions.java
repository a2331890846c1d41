/*
 * Queues file permission changes and applies them later. setMode, setModeWithFlags and
 * setAttributes each add one change (a path with an octal mode, a group, or both) to a list held
 * by the single shared instance. apply() then works through that list in the order the changes
 * were added, setting the mode and then the group, and going down into a folder's contents when
 * the change is recursive. Every public method synchronizes on that instance, and apply() empties
 * the list when it finishes, even if an unchecked exception leaves it.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.GroupPrincipal;
import java.nio.file.attribute.PosixFilePermission;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

/**
 * Collects file mode (octal, e.g. "755") and group changes and applies them on apply().
 */
public class FilePermissions {
    /**
     * The kind codes that setAttributes reads from its kinds array.
     */
    public static final int MODE = 0;
    public static final int GROUP = 1;

    private static final FilePermissions instance = new FilePermissions();

    /**
     * Holds Change objects in the order they were added; only apply() empties it.
     */
    private final Vector pending = new Vector();

    /**
     * One queued request; a null mode or group means that attribute is left unchanged.
     */
    private static class Change {
        String path;
        String mode;
        String group;
        boolean recursive;
        boolean quiet;
    }

    public static FilePermissions getInstance() {
        return instance;
    }

    public synchronized void setMode(String path, String mode) {
        setModeWithFlags(path, mode, false, false);
    }

    /**
     * @param recursive also change what lies in the folder
     * @param quiet     a change that fails is skipped without a message
     */
    public synchronized void setModeWithFlags(String path, String mode, boolean recursive, boolean quiet) {
        Change c = new Change();
        c.path = path;
        c.mode = mode;
        c.recursive = recursive;
        c.quiet = quiet;
        pending.addElement(c);
    }

    /** Sets attributes of a file: kinds[i] (MODE or GROUP) takes values[i]. */
    public synchronized void setAttributes(String path, int[] kinds, String[] values) {
        Change c = new Change();
        c.path = path;
        for (int i = 0; i < kinds.length; i++) {
            // When a kind repeats, the later value wins; unknown kind codes are ignored; a values
            // array shorter than kinds throws ArrayIndexOutOfBoundsException.
            if (kinds[i] == MODE) {
                c.mode = values[i];
            }
            else if (kinds[i] == GROUP) {
                c.group = values[i];
            }
        }
        pending.addElement(c);
    }

    /** Applies the collected changes; a change that fails is reported on stderr. */
    public synchronized void apply() {
        try {
            for (int i = 0; i < pending.size(); i++) {
                Change c = (Change) pending.elementAt(i);
                try {
                    // Each change is caught separately, so one failing path does not stop the
                    // changes after it.
                    apply(new File(c.path), c);
                } catch (IOException | NumberFormatException e) {
                    if (!c.quiet) {
                        System.err.println("Unable to set permissions of " + c.path + ": " + e);
                    }
                }
            }
        } finally {
            // Emptied in finally, so an exception thrown here, such as
            // UnsupportedOperationException on a non-POSIX file system, still leaves nothing to be
            // applied again next time.
            pending.removeAllElements();
        }
    }

    /**
     * Recursion passes the same Change to each child, so an exception from one child ends the
     * whole change and skips its remaining siblings.
     */
    private void apply(File file, Change c) throws IOException {
        Path p = file.toPath();
        if (c.mode != null) {
            Files.setPosixFilePermissions(p, toPermissions(c.mode));
        }
        if (c.group != null) {
            GroupPrincipal group = FileSystems.getDefault().getUserPrincipalLookupService().lookupPrincipalByGroupName(c.group);
            Files.getFileAttributeView(p, java.nio.file.attribute.PosixFileAttributeView.class).setGroup(group);
        }
        if (c.recursive && file.isDirectory()) {
            File[] children = file.listFiles();
            // listFiles returns null for a folder it cannot read; that case is treated as having
            // no children.
            for (int i = 0; children != null && i < children.length; i++) {
                apply(children[i], c);
            }
        }
    }

    /**
     * Octal bit i maps to order[i]. For example, "755" is 493, binary 111101101, which sets
     * OTHERS_EXECUTE, OTHERS_READ, GROUP_EXECUTE, GROUP_READ and all three OWNER bits. Bits above
     * the ninth (the 4 in "4755") are dropped, and a non-octal digit throws NumberFormatException.
     */
    private static Set toPermissions(String mode) {
        int bits = Integer.parseInt(mode, 8);
        PosixFilePermission[] order = { PosixFilePermission.OTHERS_EXECUTE, PosixFilePermission.OTHERS_WRITE, PosixFilePermission.OTHERS_READ, PosixFilePermission.GROUP_EXECUTE, PosixFilePermission.GROUP_WRITE, PosixFilePermission.GROUP_READ, PosixFilePermission.OWNER_EXECUTE, PosixFilePermission.OWNER_WRITE, PosixFilePermission.OWNER_READ };
        Set perms = new HashSet();
        for (int i = 0; i < order.length; i++) {
            if ((bits & (1 << i)) != 0) {
                perms.add(order[i]);
            }
        }
        return perms;
    }
}
