package unnamed;

import java.awt.Component;

import javax.swing.SwingUtilities;

/**
 * Finds the install frame a panel's component is shown in.
 */
public class PanelUtil {
    public static InstallFrame getInstallFrame(Component component) {
        return (InstallFrame) SwingUtilities.getAncestorOfClass(InstallFrame.class, component);
    }
}
