/*
 * The New Project dialog: the project's name and folder, and optionally an existing project to
 * start from. Create answers 5 (a default project at the destination) or, with a template, 1 (the
 * template's project, to be saved at the destination); Cancel answers 0.
 */
package unnamed;

import com.zerog.ia.designer.util.DesignerUtil;
import com.zerog.ia.installer.Installer;
import com.zerog.util.IAResourceBundle;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class NewProjectWizard extends JDialog {
    /**
     * Public so that callers can read or preset the fields. The name and folder start with
     * defaults, and the template is empty.
     */
    public final JTextField nameField = new JTextField("My_Product", 30);
    public final JTextField folderField = new JTextField(System.getProperty("user.home"), 30);
    public final JTextField templateField = new JTextField(30);
    public final JButton createButton = new JButton(IAResourceBundle.getValue("Designer.Wizard.create"));
    /**
     * Stays 0 if the dialog is cancelled or closed, because only create sets it.
     */
    private int responseCode = 0;
    private File destination;
    private Installer installer;

    private NewProjectWizard(Frame owner) {
        super(owner, IAResourceBundle.getValue("Designer.Customizer.DesignerGUI.new"), true);
        JPanel fields = new JPanel(new GridLayout(0, 1, 2, 2));
        fields.add(new JLabel(IAResourceBundle.getValue("Designer.Wizard.projectName")));
        fields.add(nameField);
        fields.add(new JLabel(IAResourceBundle.getValue("Designer.Wizard.projectFolder")));
        fields.add(folderField);
        fields.add(new JLabel(IAResourceBundle.getValue("Designer.Wizard.template")));
        fields.add(templateField);
        JButton cancel = new JButton(IAResourceBundle.getValue("Designer.Customizer.cancel"));
        cancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
        createButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                create();
            }
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(cancel);
        buttons.add(createButton);
        JPanel content = new JPanel(new BorderLayout(8, 8));
        content.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        content.add(fields, BorderLayout.CENTER);
        content.add(buttons, BorderLayout.SOUTH);
        setContentPane(content);
        // Enter in any field presses Create.
        getRootPane().setDefaultButton(createButton);
        pack();
        setLocationRelativeTo(owner);
    }

    private void create() {
        String name = DesignerUtil.formatProjectFilename(nameField.getText().trim());
        File folder = new File(folderField.getText().trim());
        // A missing folder is created here. With an empty name, or a folder that neither exists
        // nor can be made, an alert is shown and the dialog stays open.
        if (name.length() == 0 || !(folder.isDirectory() || folder.mkdirs())) {
            new AlertDialog(ImageUtil.findFrame(this), getTitle(), IAResourceBundle.getValue("Designer.Wizard.badDestination"), folder.getPath()).setVisible(true);
            return;
        }
        // For example, a formatted name My_Product in /home/u gives /home/u/My_Product.iap_xml.
        destination = new File(folder, name + ".iap_xml");
        String template = templateField.getText().trim();
        if (template.length() > 0) {
            try {
                // The template project is loaded and then pointed at the new destination, so
                // saving it writes the new file rather than the template.
                installer = ProjectController.loadProject(new File(template));
                installer.setProjectFile(destination);
                responseCode = 1;
            } catch (RuntimeException ex) {
                new AlertDialog(ImageUtil.findFrame(this), getTitle(), IAResourceBundle.getValue("Designer.Session.invalidProjectFile"), template).setVisible(true);
                return;
            }
        } else {
            responseCode = 5;
        }
        // Closing the dialog ends the modal wait in open.
        dispose();
    }

    /** Shows the dialog and returns it once the user has answered. */
    public static NewProjectWizard open(Frame owner) {
        NewProjectWizard wizard = new NewProjectWizard(owner);
        // The dialog is modal, so this blocks until create or Cancel disposes it. The answer can
        // be read from the returned wizard.
        wizard.setVisible(true);
        return wizard;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public File getDestination() {
        return destination;
    }

    /**
     * Set only when a template was loaded, that is, when the response code is 1; otherwise null.
     */
    public Installer getInstaller() {
        return installer;
    }
}
