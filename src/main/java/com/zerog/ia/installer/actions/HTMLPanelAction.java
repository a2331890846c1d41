package com.zerog.ia.installer.actions;

import java.io.File;
import java.net.URL;

/**
 * The HTML panel action (HTMLInstallPanel): shows a page, given by a URL or a file path, and may
 * read the values of its form into variables named like the form's fields when the user goes on.
 */
public class HTMLPanelAction extends InstallPanelAction {
    private String contentPath = "";
    private boolean readVariablesFromForm = false;

    public HTMLPanelAction() {
        setInstallPanelClassName("com.zerog.ia.installer.installpanels.HTMLInstallPanel");
    }

    public static String[] getSerializableProperties() {
        return new String[]{"title", "contentPath", "readVariablesFromForm", "ruleExpression"};
    }

    public String getContentPath() {
        return contentPath;
    }

    public void setContentPath(String contentPath) {
        this.contentPath = contentPath;
    }

    /** The page: the content path as a URL, or a file path made into one; null when there is none. */
    public URL getContentURL() {
        String path = variableFacade.substitute(contentPath).trim();
        if (path.equals("")) {
            return null;
        }
        try {
            return path.indexOf(":/") > 1 ? new URL(path) : new File(path).toURI().toURL();
        } catch (Exception e) {
            return null;
        }
    }

    public boolean isReadVariablesFromForm() {
        return readVariablesFromForm;
    }

    public void setReadVariablesFromForm(boolean readVariablesFromForm) {
        this.readVariablesFromForm = readVariablesFromForm;
    }
}
