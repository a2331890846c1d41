/*
 * The i5OSProductInfoService on jt400's Product, over the shared connection of i5OSObjectCoord.
 */
package com.zerog.ia.installer.iseries.service;

import com.ibm.as400.access.Product;
import com.zerog.ia.installer.iseries.util.i5OSObjectCoord;

public class IBMi5OSProductServiceImpl implements i5OSProductInfoService {

    public boolean isProductInstalled(String productID, String option, String minimumVRM) throws Exception {
        String release = getInstalledRelease(productID, option);
        // An installed release passes when minimumVRM is null or "*ANY", or when it sorts as a
        // string at or after the upper-cased minimum: installed "V7R3M0" against "v7r2m0" compares
        // "V7R3M0" with "V7R2M0" and gives true.
        return release != null && (minimumVRM == null || minimumVRM.equals("*ANY") || release.compareTo(minimumVRM.toUpperCase()) >= 0);
    }

    public String getInstalledRelease(String productID, String option) throws Exception {
        // Product ID is upper-cased, and the option is turned into the four-digit number Product
        // expects.
        Product product = new Product(i5OSObjectCoord.getAS400Object(), productID.toUpperCase(), toOptionNumber(option));
        // A null result means the option is not installed.
        return product.isInstalled() ? product.getReleaseLevel() : null;
    }

    /** *BASE is option 0000; other options are padded to four digits. */
    static String toOptionNumber(String option) {
        if (option == null || option.equalsIgnoreCase("*BASE")) {
            return Product.PRODUCT_OPTION_BASE;
        }
        String number = option.trim();
        // Left-pads with zeros, so "1" becomes "0001"; longer input stays as it is.
        while (number.length() < 4) {
            number = "0" + number;
        }
        return number;
    }
}
