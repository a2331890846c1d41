// Stand-in for the browser launcher library: hands the URL on to java.awt.Desktop.
package edu.stanford.cs.ejalbert;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;

public class BrowserLauncher {
    /** Opens the URL in the system's browser; IOException where none can be started. */
    public static void openURL(String url) throws IOException {
        try {
            if (!Desktop.isDesktopSupported() || !Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
                throw new IOException("No browser can be started for " + url);
            }
            Desktop.getDesktop().browse(new URI(url));
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("Cannot open " + url + ": " + e, e);
        }
    }
}
