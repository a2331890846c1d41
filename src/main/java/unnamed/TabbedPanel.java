/*
 * A tabbed pane whose tabs are set all at once, with the colours of the tabs and of the selected tab.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTabbedPane;

public class TabbedPanel extends JTabbedPane {
    public void setTabs(String[] names, Component[] panes, Color tabColor, Color selectedColor) {
        removeAll();
        for (int i = 0; i < names.length; i++) {
            addTab(names[i], panes[i]);
            setBackgroundAt(i, tabColor);
        }
        if (getTabCount() > 0) {
            setBackgroundAt(0, selectedColor);
        }
    }
}
