/*
 * Holds what an installer project records about its product and vendor: strings plus one version
 * object, with defaults set at construction and each value read and written only through its own
 * getter and setter. Setters do no checking. The static name list covers all eleven properties,
 * and each listed name has a getter/setter pair here, so a new property needs an entry in that
 * list as well.
 */
package com.zerog.ia.installer;

import com.zerog.ia.installer.util.Version;

/**
 * What the installer says of the product it installs: its ID and version.
 */
public class InstallerInfoData extends com.zerog.ia.script.AbstractScriptObject {
    /** What the project file stores of the product and vendor. */
    public static String[] getSerializableProperties() {
        // Each entry is spelled as the property its accessor pair exposes, for example productURL
        // for getProductURL and setProductURL; a misspelled entry would match no accessor.
        return new String[]{"installerTitle", "productURL", "productDescription", "supportURL", "vendorName", "vendorURL", "email", "installerName", "productName", "productID", "productVersion"};
    }

    // what the project says of its product and vendor
    private String installerTitle = "";

    public String getInstallerTitle() {
        return installerTitle;
    }

    public void setInstallerTitle(String value) {
        // The value is stored exactly as given, so null or blank text is kept and returned later
        // by the getter.
        installerTitle = value;
    }

    private String productURL = "";

    public String getProductURL() {
        return productURL;
    }

    public void setProductURL(String value) {
        productURL = value;
    }

    private String productDescription = "";

    public String getProductDescription() {
        return productDescription;
    }

    public void setProductDescription(String value) {
        productDescription = value;
    }

    private String supportURL = "";

    public String getSupportURL() {
        return supportURL;
    }

    public void setSupportURL(String value) {
        supportURL = value;
    }

    private String vendorName = "";

    public String getVendorName() {
        return vendorName;
    }

    public void setVendorName(String value) {
        vendorName = value;
    }

    private String vendorURL = "";

    public String getVendorURL() {
        return vendorURL;
    }

    public void setVendorURL(String value) {
        vendorURL = value;
    }

    private String email = "";

    public String getEmail() {
        return email;
    }

    public void setEmail(String value) {
        email = value;
    }

    // the name of the installer (its launcher and bundle names) and of the product it installs
    private String installerName = "install";
    /**
     * Starts blank, unlike installerName, which starts as "install" until a project sets it.
     */
    private String productName = "";

    public String getInstallerName() {
        return installerName;
    }

    public void setInstallerName(String value) {
        installerName = value;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String value) {
        productName = value;
    }

    private String productID = "";
    private Version productVersion = new Version("1.0.0.0");

    public String getProductID() {
        return productID;
    }

    public void setProductID(String value) {
        productID = value;
    }

    public Version getProductVersion() {
        // Returns the held Version instance itself, not a copy.
        return productVersion;
    }

    public void setProductVersion(Version value) {
        // Any Version is accepted, null included, with no comparison against the current one.
        productVersion = value;
    }
}
