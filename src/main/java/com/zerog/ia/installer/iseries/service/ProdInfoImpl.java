/*
 * The i5OSProductInfoService on the Retrieve Product Information API (the PCML call of
 * util.prodInfo).
 */
package com.zerog.ia.installer.iseries.service;

import com.zerog.ia.installer.iseries.util.prodInfo;

public class ProdInfoImpl implements i5OSProductInfoService {

    // what an installer that keeps this service keeps beside it: the API call it makes
    public static java.util.Vector getActionAndPanelClassResources() {
        java.util.Vector result = new java.util.Vector();
        result.addElement(prodInfo.class);
        return result;
    }

    public boolean isProductInstalled(String productID, String option, String minimumVRM) throws Exception {
        String release = getInstalledRelease(productID, option);
        return release != null && (minimumVRM == null || minimumVRM.equals("*ANY") || release.compareTo(minimumVRM.toUpperCase()) >= 0);
    }

    public String getInstalledRelease(String productID, String option) throws Exception {
        prodInfo info = new prodInfo(productID.toUpperCase(), option.toUpperCase());
        return info.retrieveInfo() ? info.getInstalledVRM() : null;
    }
}
