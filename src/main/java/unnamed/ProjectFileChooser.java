/*
 * The designer's chooser for project files: filters by extension, keeps the chosen folder and
 * name apart, adds a default extension and asks before a file is overwritten. On Mac OS X it
 * lists the disks through MacFileSystemView.
 */
package unnamed;

import com.zerog.util.IAResourceBundle;

import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileSystemView;

public class ProjectFileChooser extends JFileChooser {
    private String defaultExtension = null;
    private boolean confirmOverwrite = false;
    private String fileName = null;
    private String directory = null;

    public ProjectFileChooser(String title, int dialogType) {
        super(Platform.isMacOSX ? new MacFileSystemView() : FileSystemView.getFileSystemView());
        setDialogTitle(title);
        setDialogType(dialogType);
        String last = com.zerog.ia.installer.util.Preferences.getInstance().getString("designer.last.directory", null);
        if (last != null) {
            setCurrentDirectory(new File(last));
        }
        if (dialogType == OPEN_DIALOG) {
            addFilter(".iap_xml", IAResourceBundle.getValue("Designer.Customizer.DesignerGUI.projectFiles"));
        }
    }

    /** Adds a filter for files ending with the extension. */
    public void addFilter(final String extension, final String description) {
        addChoosableFileFilter(new FileFilter() {
            public boolean accept(File f) {
                return f.isDirectory() || f.getName().toLowerCase().endsWith(extension);
            }

            public String getDescription() {
                return description + " (*" + extension + ")";
            }
        });
    }

    /** Lists merge modules (.iam.zip) only. */
    public void useMergeModuleFilter() {
        clearFilters();
        addFilter(".iam.zip", IAResourceBundle.getValue("Designer.Customizer.DesignerGUI.mergeModules"));
        setFileFilter(getChoosableFileFilters()[getChoosableFileFilters().length - 1]);
    }

    public void setShowAllFiles(boolean show) {
        setAcceptAllFileFilterUsed(show);
    }

    public void clearFilters() {
        resetChoosableFileFilters();
        setAcceptAllFileFilterUsed(true);
    }

    public void setDefaultExtension(String extension) {
        defaultExtension = extension;
    }

    public void setConfirmOverwrite(boolean confirm) {
        confirmOverwrite = confirm;
    }

    public void setNewProject(boolean value) {
        if (value) {
            setDialogType(SAVE_DIALOG);
        }
    }

    public void setFileName(String name) {
        setSelectedFile(new File(getCurrentDirectory(), name));
    }

    public void approveSelection() {
        File f = getSelectedFile();
        if (f != null && defaultExtension != null && !f.getName().endsWith(defaultExtension)) {
            f = new File(f.getParentFile(), f.getName() + defaultExtension);
            setSelectedFile(f);
        }
        if (f != null && confirmOverwrite && f.exists()) {
            int answer = JOptionPane.showConfirmDialog(this, f.getName() + IAResourceBundle.getValue("Designer.Customizer.DesignerGUI.replaceExisting"), getDialogTitle(), JOptionPane.YES_NO_OPTION);
            if (answer != JOptionPane.YES_OPTION) {
                return;
            }
        }
        super.approveSelection();
    }

    /** Shows the chooser; the file's name and folder can then be had. */
    public int showDialog(Component parent) {
        fileName = null;
        directory = null;
        int result = showDialog(parent, null);
        File f = getSelectedFile();
        if (result == APPROVE_OPTION && f != null) {
            fileName = f.getName();
            directory = f.getAbsoluteFile().getParent() + File.separator;
            com.zerog.ia.installer.util.Preferences.getInstance().setString("designer.last.directory", directory);
        }
        return result;
    }

    /** The name of the chosen file, or null when the user cancelled. */
    public String getFileName() {
        return fileName;
    }

    /** The chosen file's folder, ending with a separator. */
    public String getDirectory() {
        return directory;
    }
}
