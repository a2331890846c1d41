/*
 * On Mac OS X the application menu's About and Preferences go to the designer's own About and
 * Preferences items (through the macOS host calls); elsewhere these items are in the designer's
 * Help and Edit menus and nothing is installed.
 */
package unnamed;

import com.apple.mrj.MRJAboutHandler;
import com.apple.mrj.MRJApplicationUtils;
import com.apple.mrj.MRJPrefsHandler;
import com.zerog.util.IAResourceBundle;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

public class MacMenuHandler {
    public static void install(final JFrame frame) {
        if (MrjSupport.isAvailable) {
            MRJApplicationUtils.registerAboutHandler(new MRJAboutHandler() {
                public void handleAbout() {
                    item(frame, "Designer.Customizer.DesignerGUI.aboutInstallAnywhere").doClick();
                }
            });
            MRJApplicationUtils.registerPrefsHandler(new MRJPrefsHandler() {
                public void handlePrefs() {
                    item(frame, "Designer.Customizer.DesignerGUI.preferences").doClick();
                }
            });
        }
    }

    private static JMenuItem item(JFrame frame, String key) {
        String label = IAResourceBundle.getValue(key);
        for (int m = 0; m < frame.getJMenuBar().getMenuCount(); m++) {
            JMenu menu = frame.getJMenuBar().getMenu(m);
            for (int i = 0; i < menu.getItemCount(); i++) {
                if (menu.getItem(i) != null && label.equals(menu.getItem(i).getText())) {
                    return menu.getItem(i);
                }
            }
        }
        throw new IllegalStateException("No menu item " + label);
    }
}
