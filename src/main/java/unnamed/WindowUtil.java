package unnamed;

import java.awt.Component;
import java.awt.Frame;

import javax.swing.SwingUtilities;

/**
 * Finds the frame a component is shown in (null when it is in none).
 */
public class WindowUtil {
    // places a window in the middle of the screen
    public static void center(java.awt.Window window) {
        window.setLocationRelativeTo(null);
    }
    public static Frame getFrame(Component component) {
        if (component instanceof Frame) {
            return (Frame) component;
        }
        return component == null ? null : (Frame) SwingUtilities.getAncestorOfClass(Frame.class, component);
    }
}
