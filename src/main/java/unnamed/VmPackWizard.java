/*
 * The window that makes a VM pack: it packs the chosen Java VM folder into a .vm archive that the
 * build can bundle with an installer.
 */
package unnamed;

import com.zerog.util.IAResourceBundle;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class VmPackWizard extends JDialog {
    /**
     * Starts filled with the folder of the VM running the designer, which java.home names.
     */
    private final JTextField vmFolder = new JTextField(System.getProperty("java.home"), 30);
    private final JTextField packFile = new JTextField(30);
    private final JLabel status = new JLabel(" ");

    public VmPackWizard(Frame owner) {
        // Modal dialog over the given frame; every text it shows comes from IAResourceBundle keys.
        super(owner, IAResourceBundle.getValue("Designer.VmPackUtility.wizard.createPack"), true);
        JPanel fields = new JPanel(new GridLayout(0, 1, 2, 2));
        fields.add(new JLabel(IAResourceBundle.getValue("Designer.VmPackUtility.vmFolder")));
        fields.add(vmFolder);
        fields.add(new JLabel(IAResourceBundle.getValue("Designer.VmPackUtility.packFile")));
        fields.add(packFile);
        fields.add(status);
        JButton create = new JButton(IAResourceBundle.getValue("Designer.Wizard.create"));
        // On success the status label shows the pack's absolute path. On an IOException it shows
        // the exception's message instead. The dialog is not closed in either case, so another
        // pack can be made.
        create.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                try {
                    File pack = new File(packFile.getText().trim());
                    writePack(new File(vmFolder.getText().trim()), pack);
                    status.setText(pack.getAbsolutePath());
                } catch (IOException ex) {
                    status.setText(ex.getMessage());
                }
            }
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(create);
        JPanel content = new JPanel(new BorderLayout(8, 8));
        content.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        content.add(fields, BorderLayout.CENTER);
        content.add(buttons, BorderLayout.SOUTH);
        setContentPane(content);
        pack();
        setLocationRelativeTo(owner);
    }

    /**
     * A path that is not a folder is refused before the pack file is opened, so a bad path creates
     * no empty archive. The finally closes the stream even when adding entries fails, which leaves
     * a partial archive on disk.
     */
    private static void writePack(File vmDir, File pack) throws IOException {
        if (!vmDir.isDirectory()) {
            throw new IOException("Not a folder: " + vmDir);
        }
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(pack));
        try {
            // Every entry goes under jre/, so bin/java in the VM folder becomes jre/bin/java in
            // the pack.
            addTree(out, vmDir, "jre/");
        } finally {
            out.close();
        }
    }

    /**
     * Works depth first. Folders get no entries of their own, only their files do, so empty
     * folders are left out of the archive. listFiles returns null for a folder it cannot read, and
     * the loop condition treats that folder as empty.
     */
    private static void addTree(ZipOutputStream out, File dir, String prefix) throws IOException {
        File[] files = dir.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            if (files[i].isDirectory()) {
                addTree(out, files[i], prefix + files[i].getName() + "/");
                continue;
            }
            out.putNextEntry(new ZipEntry(prefix + files[i].getName()));
            InputStream in = new FileInputStream(files[i]);
            try {
                byte[] buf = new byte[8192];
                // Copies 8 KB at a time until read returns -1 at the end of the file.
                for (int n; (n = in.read(buf)) > 0;) {
                    out.write(buf, 0, n);
                }
            } finally {
                in.close();
            }
            out.closeEntry();
        }
    }
}
