/*
 * The dialog in which the user enters a licence key; the key goes to the licence service, whose
 * answer is shown.
 */
package unnamed;

import com.zerog.util.IAResourceBundle;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * A modal licence-key dialog kept as a single instance per run. Callers take it from getInstance,
 * choose setReconfigure, and call reset before showing it, because closing only hides it and keeps
 * its last contents.
 */
public class LicenseWizard extends JDialog {
    private static LicenseWizard instance;
    private final JTextField keyField = new JTextField(30);
    private final JLabel status = new JLabel(" ");
    private final JLabel intro = new JLabel();
    /**
     * Read only by reset, so it keeps its value across reuses until setReconfigure changes it.
     */
    private boolean reconfigure = false;

    private LicenseWizard() {
        // Has no owner frame, and the true flag makes the dialog modal.
        super((java.awt.Frame) null, IAResourceBundle.getValue("Designer.flexera.licensing.ia.wizard.intropanel.regOrConfigLicense"), true);
        JButton activate = new JButton(IAResourceBundle.getValue("Designer.License.activate"));
        JButton close = new JButton(IAResourceBundle.getValue("Designer.Splash.close"));
        activate.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The key is sent exactly as typed, and the label shows whatever message string
                // activate returns.
                status.setText(LicenseService.getInstance().activate(keyField.getText()));
                // The service is asked again after activation so that LicenseStatus follows the
                // result. LicenseStatus.isLicensed still checks the service as well.
                LicenseStatus.setLicensed(LicenseService.getInstance().isLicensed());
            }
        });
        close.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Hides without disposing, so the same dialog is shown again on the next use.
                setVisible(false);
            }
        });
        JPanel center = new JPanel(new BorderLayout(4, 4));
        center.add(intro, BorderLayout.NORTH);
        center.add(keyField, BorderLayout.CENTER);
        center.add(status, BorderLayout.SOUTH);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(activate);
        buttons.add(close);
        JPanel content = new JPanel(new BorderLayout(8, 8));
        content.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        content.add(center, BorderLayout.CENTER);
        content.add(buttons, BorderLayout.SOUTH);
        setContentPane(content);
    }

    /**
     * Synchronized so that concurrent first calls create only one dialog.
     */
    public static synchronized LicenseWizard getInstance() {
        if (instance == null) {
            instance = new LicenseWizard();
        }
        return instance;
    }

    /** Whether a held licence is being replaced (rather than a first one entered). */
    public void setReconfigure(boolean value) {
        reconfigure = value;
    }

    public void reset() {
        keyField.setText("");
        // A single space rather than empty text keeps the status row's height when pack sizes the
        // dialog.
        status.setText(" ");
        intro.setText(IAResourceBundle.getValue(reconfigure ? "Designer.License.enterNewKey" : "Designer.License.enterKey"));
        // Packing after the intro text changes lets the dialog fit the new-key or first-key
        // wording. Passing null to setLocationRelativeTo centres it on the screen.
        pack();
        setLocationRelativeTo(null);
    }
}
