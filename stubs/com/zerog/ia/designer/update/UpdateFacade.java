// Stand-in for the update-check and usage-tracking services: the update check reads the URL of a
// version file from the setting designer.update.url (a system property or a preference) and compares
// the version found there with this one; usage tracking is off and records nothing.
package com.zerog.ia.designer.update;

import com.zerog.ia.installer.util.Preferences;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

import javax.swing.JOptionPane;

import unnamed.ProductInfo;

public class UpdateFacade {
    public static final String URL_SETTING = "designer.update.url";
    private static final UpdateFacade instance = new UpdateFacade();
    private String updateUrl;

    public static UpdateFacade getInstance() {
        return instance;
    }

    public static boolean isUsageTrackingEnabled() {
        return false;
    }

    /** Reads the URL from the setting. */
    public void initialize() {
        updateUrl = System.getProperty(URL_SETTING, Preferences.getInstance().getString(URL_SETTING, ""));
    }

    /** Checks at start only where the preference asks for it. */
    public void checkOnStartup() throws Exception {
        if (updateUrl != null && updateUrl.length() > 0 && Preferences.getInstance().getBoolean("designer.update.check.on.startup", false)) {
            checkForUpdates();
        }
    }

    public void trackEvent(String category, String action, Integer value, String label) {
    }

    /** Reads the newest version from the URL and tells the user whether it is newer than this one. */
    public void checkForUpdates() throws Exception {
        initialize();
        if (updateUrl == null || updateUrl.length() == 0) {
            throw new Exception("No update URL is set (" + URL_SETTING + ").");
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(new URL(updateUrl).openStream(), "UTF-8"));
        String latest;
        try {
            latest = in.readLine();
        } finally {
            in.close();
        }
        latest = latest == null ? "" : latest.trim();
        String current = ProductInfo.getShortVersion();
        String result = latest.equals(current) || latest.length() == 0 ? "You have the newest version (" + current + ")." : "Version " + latest + " is available (this is " + current + ").";
        JOptionPane.showMessageDialog(null, result, "Check for Updates", JOptionPane.INFORMATION_MESSAGE);
    }
}
