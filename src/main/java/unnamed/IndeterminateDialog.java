package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

/**
 * A small dialog with a text and a busy bar, shown while work of unknown length (a download)
 * goes on; it follows the text a download gives.
 */
public class IndeterminateDialog extends JDialog implements DownloadListener {
    private final JLabel label;

    public IndeterminateDialog(Frame owner, String title, String text) {
        super(owner, title, false);
        label = new JLabel(text);
        JProgressBar bar = new JProgressBar();
        bar.setIndeterminate(true);
        JPanel panel = new JPanel(new BorderLayout(0, 8));
        panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panel.add(label, BorderLayout.NORTH);
        panel.add(bar, BorderLayout.CENTER);
        getContentPane().add(panel);
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    }

    public void setDialogSize(Dimension size) {
        setSize(size);
        setLocationRelativeTo(getOwner());
    }

    public void setProgressText(final String text) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                label.setText(text);
            }
        });
    }
}
