/*
 * Loads the designer's images from the class path and finds the frame a component sits in.
 */
package unnamed;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.net.URL;

import javax.swing.SwingUtilities;

public class ImageUtil {
    /** The image at the resource path, or null where there is none. */
    public static Image loadImage(String resourcePath) {
        URL url = ImageUtil.class.getClassLoader().getResource(resourcePath);
        return url == null ? null : Toolkit.getDefaultToolkit().createImage(url);
    }

    /** The image at the resource path, fully loaded for the component. */
    public static Image loadTrackedImage(String resourcePath, Component c) {
        Image image = loadImage(resourcePath);
        if (image != null) {
            MediaTracker tracker = new MediaTracker(c);
            tracker.addImage(image, 0);
            try {
                tracker.waitForID(0);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return image;
    }

    /** The frame the component is in (the component itself if it is one), or null. */
    public static Frame findFrame(Component c) {
        if (c == null || c instanceof Frame) {
            return (Frame) c;
        }
        return (Frame) SwingUtilities.getAncestorOfClass(Frame.class, c);
    }
}
