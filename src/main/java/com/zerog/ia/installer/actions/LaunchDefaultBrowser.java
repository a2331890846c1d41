/*
 * Opens the action's URL in the desktop's web browser through java.awt.Desktop, after substituting
 * its variables. With no display, or no Desktop support, it returns a warning that names the
 * resolved URL instead of opening anything.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.Action;
import com.zerog.ia.installer.IAStatus;

/** Opens a URL (its variables substituted) in the system's web browser. */
public class LaunchDefaultBrowser extends Action {
    private String url = "";

    public static String[] getSerializableProperties() {
        return new String[]{"url", "ruleExpression"};
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public IAStatus installSelf() throws Exception {
        String resolved = variableFacade.substitute(url);
        if (!java.awt.GraphicsEnvironment.isHeadless() && java.awt.Desktop.isDesktopSupported()) {
            // If the resolved text is not a valid URI, the URI constructor throws
            // URISyntaxException, and that exception leaves installSelf.
            java.awt.Desktop.getDesktop().browse(new java.net.URI(resolved));
            return new IAStatus(this, IAStatus.SUCCESS);
        }
        return new IAStatus(this, "no web browser: " + resolved, IAStatus.WARNING);
    }
}
