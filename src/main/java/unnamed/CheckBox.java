/*
 * A small custom-drawn AWT check box that draws its own box, mark and label and cycles through
 * CheckState values when clicked or when space is released. Mouse and key listeners feed the
 * private handlers, which update the shared pressed and hovered flags and repaint. On release over
 * the control, activate() advances the state and then notifies item and action listeners. The
 * static dispatch methods let outside code drive the same handlers.
 */
package unnamed;

import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.ItemSelectable;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public class CheckBox extends Component implements Checkable, ItemSelectable {
  public final static CheckBoxGraphic BOX = new CheckBoxGraphic(0,0,12,2);

  /**
   * Kept in a field instead of Component's own foreground, so the getter and setter never touch
   * the inherited value and never repaint.
   */
  private Color foreground = Color.black;
  private String label;
  private CheckState style = CheckState.UNCHECKED;
  private boolean clickable = true;

  private ItemListener itemListener;
  private ActionListener actionListener;

  /**
   * True between mouse press and release; paint shows the pressed box only while this and hovered
   * are both set.
   */
  private boolean pressed;
  /**
   * Decides whether a release counts as a click; cleared on exit, so dragging off the control
   * before releasing cancels the toggle.
   */
  private boolean hovered;
  private Color textColor;

  private Color highlightColor;
  private char mnemonic;

  public CheckBox() {
    this("");
  }

  public CheckBox(String label) {
    this.label = label;
    addMouseListener(new MouseAdapter() {
      public void mouseEntered(MouseEvent event) {
        handleMouseEnter(event);
      }

      public void mousePressed(MouseEvent event) {
        handleMousePress(event);
      }

      public void mouseReleased(MouseEvent event) {
        handleMouseRelease(event);
      }

      public void mouseExited(MouseEvent event) {
        handleMouseExit(event);
      }
    });

    addKeyListener(new KeyAdapter() {
      public void keyReleased(KeyEvent event) {
        handleKeyRelease(event);
      }
    });
  }

  public Dimension getPreferredSize() {
    int tw;

    // With no font yet, a fixed text width of 50 is assumed; a null label measures 0.
    if (getFont() == null) {
      tw = 50;
    } else {
      tw = label == null ? 0 : getFontMetrics(getFont()).stringWidth(label);
    }

    // This 5 must match getGap(), which drawLabel uses for the same spacing. For example, a
    // 12-pixel box and a 40-pixel label give a width of 12+5+40+1=58 and a height of 13; an empty
    // label drops the gap.
    int gap = tw == 0 ? 0 : 5;
    int width = BOX.getSize() + gap + tw;

    return new Dimension(width + 1, BOX.getSize() + 1);
  }

  public Color getForeground() {
    return foreground;
  }

  public void setForeground(Color foreground) {
    this.foreground = foreground;
  }

  public String getLabel() {
    return label;
  }

  public void setLabel(String label) {
    this.label = label;
    repaint();
  }

  /** The mnemonic key, underlined in the label. */
  public void setMnemonic(char mnemonic) {
    this.mnemonic = mnemonic;
  }

  public CheckState getStyle() {
    return style;
  }

  public void setStyle(CheckState style) {
    // Only style changes repaint here; the colour setters below take effect at the next paint.
    this.style = style;
    repaint();
  }

  public void setClickable(boolean clickable) {
    this.clickable = clickable;
  }

  public void setTextColor(Color textColor) {
    this.textColor = textColor;
  }

  public void setHighlightColor(Color highlightColor) {
    this.highlightColor = highlightColor;
  }

  //-------------
  // Event handlers
  //

  private void handleMouseEnter(MouseEvent event) {
    // When clickable, entering anywhere counts as hover; otherwise only a point inside the box
    // bounds does, so only a press on the box itself can toggle.
    hovered = clickable ? true : BOX.getBounds().contains(event.getPoint());
    repaint();
  }

  private void handleMousePress(MouseEvent event) {
    pressed = true;
    // Re-runs the hover test at the press point, so a non-clickable box pressed on its label stays
    // unhovered and the release does nothing.
    handleMouseEnter(event);
  }

  private void handleMouseRelease(MouseEvent event) {
    // Cleared before activate so the repaint shows the normal box with the new mark.
    pressed = false;
    if (hovered) {
      activate();
    }
    repaint();
  }

  private void handleMouseExit(MouseEvent event) {
    hovered = false;
    repaint();
  }

  private void handleKeyRelease(KeyEvent event) {
    // Space toggles regardless of the clickable flag or hover state.
    if (event.getKeyCode() == KeyEvent.VK_SPACE) {
      activate();
    }
  }

  private void activate() {
    // setStyle repaints before any listener runs, so listeners see the new style.
    setStyle(CheckState.next(style));

    if (itemListener != null) {
      // Reports DESELECTED when the box moved to unchecked, otherwise SELECTED, with this component as the item.
      itemListener.itemStateChanged(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, this,
          style == CheckState.UNCHECKED ? ItemEvent.DESELECTED : ItemEvent.SELECTED));
    }

    if (actionListener != null) {
      actionListener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "Click"));
    }
  }

  //---------------------
  // Listener registration
  //

  public void addItemListener(ItemListener listener) {
    // The multicaster chains listeners; adding to a null field just keeps the new listener.
    itemListener = AWTEventMulticaster.add(itemListener, listener);
  }

  public void removeItemListener(ItemListener listener) {
    itemListener = AWTEventMulticaster.remove(itemListener, listener);
  }

  public void addActionListener(ActionListener listener) {
    actionListener = AWTEventMulticaster.add(actionListener, listener);
  }

  public Object[] getSelectedObjects() {
    // Returns the label in a one-element array, or null while the box is unchecked.
    return style == CheckState.UNCHECKED ? null : new Object[] {getLabel()};
  }

  //----------------
  // Painting
  //

  public void paint(Graphics g) {
    g.setColor(foreground);

    // While pressed over the control, only the pressed box is drawn, with no check or partial
    // mark.
    if (pressed && hovered) {
      BOX.paintPressedBox(g);
    } else {
      BOX.paintBox(g);

      if (style == CheckState.CHECKED) {
        BOX.paintCheckMark(g);
      } else if (style == CheckState.PARTIAL) {
        BOX.paintPartialMark(g);
      }
    }

    // A label that is only whitespace is not drawn.
    if (label != null && !label.trim().equals("")) {
      drawLabel(g, label);
    }
  }

  private void drawLabel(Graphics g, String label) {
    // Text starts one gap to the right of the box; y is the bottom edge of the box.
    int x = BOX.getX() + BOX.getSize() + getGap();
    int y = BOX.getY() + BOX.getSize();

    if (highlightColor != null) {
      g.setColor(highlightColor);
      FontMetrics fm = getFontMetrics(getFont());
      // The highlight rectangle's top edge sits at the box bottom, sized by the label width and
      // font height.
      g.drawRect(x, y, fm.stringWidth(label), fm.getHeight());
    }

    if (textColor == null) {
      g.setColor(getForeground() );
    } else {
      g.setColor(textColor);
    }

    // The baseline is lifted by getTextOffset so the text sits centred against the box.
    g.drawString(label, x, y - getTextOffset());
    int index = mnemonic == 0 ? -1 : label.toUpperCase().indexOf(Character.toUpperCase(mnemonic));
    if (index >= 0) {
      FontMetrics metrics = getFontMetrics(getFont());
      int start = x + metrics.stringWidth(label.substring(0, index));
      g.drawLine(start, y - getTextOffset() + 1, start + metrics.charWidth(label.charAt(index)) - 1, y - getTextOffset() + 1);
    }

    // Restores the graphics colour to the foreground after a custom text colour.
    if (textColor != null) {
      g.setColor(getForeground());
    }
  }

  public int getBoxSize() {
    return BOX.getSize();
  }

  public int getTextOffset() {
    // Uses the default toolkit's metrics for the component font rather than getFontMetrics.
    // Example: box 12, ascent 10 gives (12-10)/2 = 1; ascent 15 gives -1, which lowers the
    // baseline.
    FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics(getFont());
    return (BOX.getSize() - fm.getAscent()) / 2;
  }

  public int getGap() {
    return 5;
  }

  public static void dispatchMouseEnter(CheckBox checkBox, MouseEvent event) {
    // Lets code outside this class forward mouse events to the private handlers, with the same
    // effects as the built-in listeners.
    checkBox.handleMouseEnter(event);
  }

  public static void dispatchMousePress(CheckBox checkBox, MouseEvent event) {
    checkBox.handleMousePress(event);
  }

  public static void dispatchMouseRelease(CheckBox checkBox, MouseEvent event) {
    checkBox.handleMouseRelease(event);
  }

  public static void dispatchMouseExit(CheckBox checkBox, MouseEvent event) {
    checkBox.handleMouseExit(event);
  }

  public static void dispatchKeyRelease(CheckBox checkBox, KeyEvent event) {
    checkBox.handleKeyRelease(event);
  }
}
