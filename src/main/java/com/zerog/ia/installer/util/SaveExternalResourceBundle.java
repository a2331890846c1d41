package com.zerog.ia.installer.util;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * The parent installer's own resource bundles, written to a file for the merge modules it runs.
 */
public class SaveExternalResourceBundle implements Serializable {
    private static final long serialVersionUID = 1L;

    private Hashtable externalResourceBundle = new Hashtable();

    public void setExternalResourceBundle(Hashtable bundles) {
        externalResourceBundle = bundles;
    }

    public Hashtable getExternalResourceBundle() {
        return externalResourceBundle;
    }
}
