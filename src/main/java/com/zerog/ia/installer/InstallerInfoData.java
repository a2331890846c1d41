package com.zerog.ia.installer;

import com.zerog.ia.installer.util.Version;

/**
 * What the installer says of the product it installs: its ID and version.
 */
public class InstallerInfoData {
	// the name of the installer (its launcher and bundle names) and of the product it installs
	private String installerName = "install";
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
		return productVersion;
	}

	public void setProductVersion(Version value) {
		productVersion = value;
	}
}
