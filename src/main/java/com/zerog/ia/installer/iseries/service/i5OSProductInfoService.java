/*
 * What the IBM i host knows of an installed licensed program: whether an option of a product is
 * installed, at a release at least as high as one asked for, and which release it is.
 */
package com.zerog.ia.installer.iseries.service;

public interface i5OSProductInfoService {

    /** True when the option (*BASE or a number) of the product is installed at minimumVRM (VxRyMz) or later; *ANY takes any release. */
    public boolean isProductInstalled(String productID, String option, String minimumVRM) throws Exception;

    /** The release (VxRyMz) of the option installed, or null when it is not installed. */
    public String getInstalledRelease(String productID, String option) throws Exception;
}
