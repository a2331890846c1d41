/*
 * A modal dialog in which the user chooses a folder on this machine's disk. showDialog returns the
 * folder chosen, or null when the dialog was cancelled.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.JFileChooser;

public class DirectoryChooserDialog extends JDialog {
    private final JFileChooser chooser = new JFileChooser();
    private String chosenPath;

    public DirectoryChooserDialog(Frame owner) {
        super(owner, true);
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        chooser.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (JFileChooser.APPROVE_SELECTION.equals(e.getActionCommand()) && chooser.getSelectedFile() != null) {
                    chosenPath = chooser.getSelectedFile().getAbsolutePath();
                }
                dispose();
            }
        });
        getContentPane().add(chooser, BorderLayout.CENTER);
        pack();
        setLocationRelativeTo(owner);
    }

    public void setStartDirectory(String path) {
        chooser.setCurrentDirectory(path == null || path.equals("") ? null : new File(path));
    }

    public String getStartDirectory() {
        return chooser.getCurrentDirectory().getAbsolutePath();
    }

    public JFileChooser getChooser() {
        return chooser;
    }

    /** Shows the dialog until the user chooses or cancels. */
    public String showDialog() {
        chosenPath = null;
        setVisible(true);
        return chosenPath;
    }
}
