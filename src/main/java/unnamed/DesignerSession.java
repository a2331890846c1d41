/*
 * The designer's session: which designer window is current, the messages for files that cannot be
 * opened, and the project wizard (Start Wizard) that edits the project step by step (product name,
 * the launcher through MakeExecutableCreator) in place of the designer window until the user goes
 * back to the advanced designer.
 */
package unnamed;

import com.zerog.ia.installer.Installer;
import com.zerog.util.IAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class DesignerSession {
    /**
     * The window last passed to attach. It is static, so it is shared by every session and
     * replaced on each call.
     */
    private static DesignerGUI current;
    /**
     * The advanced-designer button disposes of this frame before it opens the designer window.
     */
    private final JFrame wizard;

    /** Opens the project wizard on the project. */
    public DesignerSession(final Installer installer) {
        wizard = new JFrame(IAResourceBundle.getValue("Designer.Customizer.DesignerGUI.startWizard"));
        // With no project, the field is empty and disabled. The executable button below is
        // disabled too, because its listener uses the installer without checking it.
        final JTextField productName = new JTextField(installer == null ? "" : installer.getInstallerInfoData().getProductName(), 30);
        productName.setEnabled(installer != null);
        // One column with any number of rows and 4-pixel gaps, so the label sits above the field.
        JPanel fields = new JPanel(new GridLayout(0, 1, 4, 4));
        fields.add(new JLabel(IAResourceBundle.getValue("Designer.Wizard.productName")));
        fields.add(productName);
        JButton advanced = new JButton(IAResourceBundle.getValue("Designer.Wizard.advancedDesigner"));
        advanced.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Only a changed name is written back, so leaving without edits does not mark the
                // project as needing a save.
                if (installer != null && !productName.getText().equals(installer.getInstallerInfoData().getProductName())) {
                    installer.getInstallerInfoData().setProductName(productName.getText());
                    installer.setSaveDirty(true);
                }
                wizard.dispose();
                // The window is built first, then given the project if there is one, and shown
                // last.
                DesignerGUI gui = new DesignerGUI(false);
                gui.buildInterface();
                if (installer != null) {
                    gui.assignObject(installer);
                }
                gui.setVisible(true);
            }
        });
        // the launcher of the project: a main class of its files, the executable and its shortcut
        JButton executable = new JButton(IAResourceBundle.getValue("Designer.Wizard.makeExecutable"));
        executable.setEnabled(installer != null);
        executable.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                MakeExecutableCreator creator = new MakeExecutableCreator(installer, wizard);
                creator.showSearchProgress();
                // Null means the user chose no main class, and the project is left untouched.
                if (creator.chooseMainClass() == null) {
                    return;
                }
                // A launcher the wizard made earlier is reused. Otherwise a new one is created,
                // placed in the ghost folder of the install directory, added to the install tree
                // and given a shortcut.
                if (installer.getWizardME() != null) {
                    creator.setExecutable(installer.getWizardME());
                } else {
                    creator.createLauncher();
                    installer.getOSHost().getGhostDirectory(installer.getInstallDir()).addVisualChild(creator.getExecutable());
                    creator.getExecutable().addToInstallTree();
                    creator.addShortcut();
                }
                // On both paths the chosen main class is applied and the project is marked as
                // needing a save.
                creator.applyMainClass();
                installer.setSaveDirty(true);
            }
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(executable);
        buttons.add(advanced);
        JPanel content = new JPanel(new BorderLayout(8, 8));
        content.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        content.add(fields, BorderLayout.CENTER);
        content.add(buttons, BorderLayout.SOUTH);
        wizard.setContentPane(content);
        // The frame is packed before it is placed so its size is known; a null reference centres
        // it on the screen.
        wizard.pack();
        wizard.setLocationRelativeTo(null);
        wizard.setVisible(true);
    }

    /** The designer window now in use. */
    public static void attach(DesignerGUI gui) {
        current = gui;
    }

    /**
     * Takes the owning frame directly, whereas the project-file message below finds the frame from
     * any component.
     */
    public static void showInvalidArchiveMessage(java.awt.Frame window) {
        new AlertDialog(window, IAResourceBundle.getValue("Designer.Customizer.installAnywhere"), IAResourceBundle.getValue("Designer.Session.invalidArchive"), IAResourceBundle.getValue("Designer.Session.invalidArchiveInfo")).setVisible(true);
    }

    public static void showInvalidProjectFileMessage(Component window) {
        new AlertDialog(ImageUtil.findFrame(window), IAResourceBundle.getValue("Designer.Customizer.installAnywhere"), IAResourceBundle.getValue("Designer.Session.invalidProjectFile"), IAResourceBundle.getValue("Designer.Session.invalidProjectFileInfo")).setVisible(true);
    }
}
