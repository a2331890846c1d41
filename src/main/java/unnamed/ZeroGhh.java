/*
 * Contract for a custom install panel: setupUI receives the panel proxy, and the host then calls
 * panelIsDisplayed and asks okToContinue or okToGoPrevious before navigating. The remaining
 * methods have the same signatures as AWT Container methods.
 */
package unnamed;

import com.zerog.ia.api.pub.CustomCodePanelProxy;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.LayoutManager;

public interface ZeroGhh
{
    boolean setupUI(CustomCodePanelProxy panelProxy);

    void panelIsDisplayed();

    /**
     * Returning false keeps the user on the panel.
     */
    boolean okToContinue();

    boolean okToGoPrevious();

    String getTitle();

    String getName();

    String getAccessibleDescription();

    void invalidate();

    void validate();

    void setFont(Font font);

    Font getFont();

    void setBackground(Color color);

    Color getBackground();

    void remove(Component component);

    void removeAll();

    void setLayout(LayoutManager layout);

    LayoutManager getLayout();

    void doLayout();

    boolean isVisible();

    void repaint();
}
