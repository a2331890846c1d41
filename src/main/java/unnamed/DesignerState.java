/*
 * Keeps the designer window's place and size and its last project in the preferences when it exits.
 */
package unnamed;

import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.util.Preferences;

import java.awt.Rectangle;
import java.awt.Window;

public class DesignerState {
    public static void save(Window w, Installer installer) {
        Preferences prefs = Preferences.getInstance();
        Rectangle r = w.getBounds();
        prefs.setString("designer.window.bounds", r.x + "," + r.y + "," + r.width + "," + r.height);
        if (installer != null && installer.getProjectFile() != null) {
            prefs.setString("designer.last.project", installer.getProjectFile().getAbsolutePath());
        }
        prefs.save();
    }
}
