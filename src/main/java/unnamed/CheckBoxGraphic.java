/*
 * Paints a check box at a fixed spot: the caller paints the frame, plain or pressed, then either
 * mark in its own colour. Each mark is computed from the position, size and inset.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * Draws a check box of the given size at x, y: its frame (sunken while pressed), the check mark
 * and the partial mark, the marks kept inset from the frame.
 */
public class CheckBoxGraphic {
    private final int x;
    private final int y;
    private final int size;
    private final int inset;

    public CheckBoxGraphic(int x, int y, int size, int inset) {
        this.x = x;
        this.y = y;
        this.size = size;
        this.inset = inset;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getSize() {
        return size;
    }

    /**
     * drawRect(x, y, size, size) covers size + 1 pixels each way, so the bounds do too.
     */
    public Rectangle getBounds() {
        return new Rectangle(x, y, size + 1, size + 1);
    }

    public void paintBox(Graphics g) {
        // The fill is white but the frame keeps the caller's colour, so that colour is saved and
        // restored around the fill.
        Color color = g.getColor();
        g.setColor(Color.white);
        g.fillRect(x + 1, y + 1, size - 1, size - 1);
        g.setColor(color);
        g.drawRect(x, y, size, size);
    }

    public void paintPressedBox(Graphics g) {
        Color color = g.getColor();
        g.setColor(Color.lightGray);
        g.fillRect(x + 1, y + 1, size - 1, size - 1);
        g.setColor(color);
        g.drawRect(x, y, size, size);
    }

    /**
     * Two passes one pixel apart give a 2-pixel stroke; with x = y = 0, size 12, inset 2: left 3,
     * right 9, bottom 9, middle 5, so the first pass draws (3,5) to (5,8) and (5,8) to (9,2).
     */
    public void paintCheckMark(Graphics g) {
        int left = x + inset + 1;
        int right = x + size - inset - 1;
        int bottom = y + size - inset - 1;
        int middle = left + (right - left) / 3;
        for (int i = 0; i < 2; i++) {
            g.drawLine(left, y + size / 2 + i - 1, middle, bottom + i - 1);
            g.drawLine(middle, bottom + i - 1, right, y + inset + i);
        }
    }

    /**
     * A 3-pixel bar around the middle row over the check mark's columns; size 12, inset 2 fills
     * columns 3 to 9, rows 5 to 7.
     */
    public void paintPartialMark(Graphics g) {
        g.fillRect(x + inset + 1, y + size / 2 - 1, size - 2 * inset - 1, 3);
    }
}
