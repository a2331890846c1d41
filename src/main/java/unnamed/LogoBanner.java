/*
 * The banner across the top of the designer window, showing the logo image.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JComponent;

public class LogoBanner extends JComponent {
    private Image image;

    public void setImage(Image image) {
        this.image = image;
        repaint();
    }

    public Dimension getPreferredSize() {
        // getWidth and getHeight return -1 while the image is still loading. With no image or an
        // unknown size, the preferred size falls back to 1 by 1.
        int w = image == null ? -1 : image.getWidth(this);
        int h = image == null ? -1 : image.getHeight(this);
        return new Dimension(Math.max(w, 1), Math.max(h, 1));
    }

    protected void paintComponent(Graphics g) {
        if (image != null) {
            // Draws the image unscaled at the top left. Passing this as the observer repaints the
            // banner as the image loads.
            g.drawImage(image, 0, 0, this);
        }
    }
}
