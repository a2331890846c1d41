/*
 * The designer's splash dialog: at start it shows the progress of building the window and three
 * buttons (New Project, Open Project, Close); as About it shows the product and a Close button.
 */
package unnamed;

import com.zerog.util.IAResourceBundle;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class SplashDialog extends JDialog {
    /**
     * Public so that the code opening the splash can attach its own actions; the constructor adds
     * a listener only to rightButton, and only in About mode.
     */
    public final JButton leftButton = new JButton(IAResourceBundle.getValue("Designer.Splash.newProject"));
    public final JButton centerButton = new JButton(IAResourceBundle.getValue("Designer.Splash.openProject"));
    public final JButton rightButton = new JButton(IAResourceBundle.getValue("Designer.Splash.close"));
    /**
     * Shown during startup; About mode hides it.
     */
    public final ProgressIndicator progress = new ProgressIndicator();

    public SplashDialog(Frame owner, boolean startup) {
        this(owner, startup, false);
    }

    public SplashDialog(Frame owner, boolean startup, boolean modal) {
        // The modal flag decides whether display(true) blocks until the dialog is hidden.
        super(owner, ProductInfo.getTitle(), modal);
        JPanel content = new JPanel(new BorderLayout(8, 8));
        content.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        // When the logo cannot be loaded, the title label shows the product name alone, without an
        // icon.
        java.awt.Image logo = ImageUtil.loadImage("com/zerog/ia/designer/images/Logo.png");
        JLabel title = new JLabel(ProductInfo.getFullName(), logo == null ? null : new ImageIcon(logo), JLabel.CENTER);
        content.add(title, BorderLayout.NORTH);
        content.add(progress, BorderLayout.CENTER);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.CENTER));
        // Startup mode shows all three buttons; About mode shows only rightButton, which hides the
        // dialog.
        if (startup) {
            buttons.add(leftButton);
            buttons.add(centerButton);
        } else {
            progress.setVisible(false);
            rightButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    display(false);
                }
            });
        }
        buttons.add(rightButton);
        content.add(buttons, BorderLayout.SOUTH);
        setContentPane(content);
        // Closing the window only hides the dialog, so display(true) can show it again; release is
        // what frees it.
        setDefaultCloseOperation(HIDE_ON_CLOSE);
        pack();
        setLocationRelativeTo(owner);
    }

    public void display(boolean show) {
        setVisible(show);
    }

    public boolean isOpen() {
        return isVisible();
    }

    public void setProgressVisible(boolean visible) {
        progress.setVisible(visible);
        // validate lays the content out again after the progress area appears or disappears.
        validate();
    }

    /** Lets go of the dialog's window resources. */
    public void release() {
        dispose();
    }
}
