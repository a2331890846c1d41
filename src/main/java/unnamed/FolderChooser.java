/*
 * Lets the user choose a folder.
 */
package unnamed;

import java.awt.Frame;

import javax.swing.JFileChooser;

public class FolderChooser {
    /** The chosen folder's path, or null when the user cancelled. */
    public static String chooseFolder(Frame owner, String initialDir, String title) {
        JFileChooser chooser = new JFileChooser(initialDir == null || initialDir.length() == 0 ? null : initialDir);
        chooser.setDialogTitle(title);
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        if (chooser.showDialog(owner, null) != JFileChooser.APPROVE_OPTION || chooser.getSelectedFile() == null) {
            return null;
        }
        return chooser.getSelectedFile().getAbsolutePath();
    }
}
