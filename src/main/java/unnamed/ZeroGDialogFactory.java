package unnamed;

import java.awt.Frame;

/**
 * Makes the installer's message dialogs. The alert level (0 none, 1 information, 2 warning,
 * 3 error) heads the title.
 */
public class ZeroGDialogFactory {
    private static final String[] alertPrefixes = {"", "Information: ", "Warning: ", "Error: "};

    public static ZeroGStandardDialog createDialog(Frame owner, String title, String label, String narrative, int alertLevel) {
        String prefix = alertLevel > 0 && alertLevel < alertPrefixes.length ? alertPrefixes[alertLevel] : "";
        return new ZeroGStandardDialog(owner, prefix + title, label, narrative);
    }
}
