/*
 * The kind of licence the designer holds, as a code: '0' none (the licence service refused), '1' licensed.
 */
package com.zerog.util;

public class LicenseInfo {
	public static char getLicenseTypeCode() {
		return unnamed.LicenseStatus.isLicensed() ? '1' : '0';
	}
}
