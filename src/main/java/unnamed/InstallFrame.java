/*
 * Builds the wizard's one window and swaps its content: the constructor puts a title label on top,
 * a holder for the current panel in the centre, and a status line over the navigation row at the
 * bottom. Callers then drive it through setPanel, the title and status setters and setWaiting.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The install wizard's window: the installer's title, the current panel's title above the panel,
 * a status line and the navigation row. Busy (waiting) it shows the wait cursor.
 */
public class InstallFrame extends JFrame {
    /**
     * Labels start as a single space, and every setter turns null or empty text into one, so each
     * label keeps a line's height and the layout does not jump when text is cleared.
     */
    private final JLabel panelTitle = new JLabel(" ");
    private final JLabel statusLabel = new JLabel(" ");
    private final JPanel panelHolder = new JPanel(new BorderLayout());
    private final NavigationControls navigationControls = new NavigationControls();
    private Component panel;

    public InstallFrame(String title) {
        super(title);
        // The close button alone neither hides nor disposes the frame.
        setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        panelTitle.setFont(ZeroGFonts.titleFont);
        panelTitle.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        statusLabel.setFont(ZeroGFonts.statusFont);
        panelHolder.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 10));
        panelHolder.setBackground(ZeroGColors.getBackgroundColor());
        JPanel south = new JPanel(new BorderLayout());
        south.add(statusLabel, BorderLayout.NORTH);
        south.add(navigationControls, BorderLayout.CENTER);
        getContentPane().add(panelTitle, BorderLayout.NORTH);
        getContentPane().add(panelHolder, BorderLayout.CENTER);
        getContentPane().add(south, BorderLayout.SOUTH);
        setSize(640, 480);
        setLocationRelativeTo(null);
    }

    /** Shows the panel under its title in place of the one shown before. */
    public void setPanel(Component panel, String title) {
        // The old panel must leave the holder first; otherwise it stays a child of the holder even
        // after the new one takes the centre slot.
        if (this.panel != null) {
            panelHolder.remove(this.panel);
        }
        this.panel = panel;
        panelTitle.setText(title == null || title.equals("") ? " " : title);
        panelHolder.add(panel, BorderLayout.CENTER);
        // The holder may change after the frame is already shown, so it is laid out and painted
        // again.
        panelHolder.revalidate();
        panelHolder.repaint();
    }

    /** Shows the title over the current panel. */
    public void setFrameTitle(String title) {
        panelTitle.setText(title == null || title.equals("") ? " " : title);
    }

    public Component getPanel() {
        return panel;
    }

    public String getPanelTitle() {
        return panelTitle.getText();
    }

    public NavigationControls getNavigationControls() {
        return navigationControls;
    }

    public void setStatusText(String text) {
        statusLabel.setText(text == null || text.equals("") ? " " : text);
    }

    public void setWaiting(boolean waiting) {
        setCursor(Cursor.getPredefinedCursor(waiting ? Cursor.WAIT_CURSOR : Cursor.DEFAULT_CURSOR));
    }
}
