/*
 * An application registered on the IBM i host (a registry entry of the install): the product, the
 * component and its version, the feature (install set) and the library or folder it was installed
 * into.
 */
package com.zerog.ia.installer.util;

public class i5OSRegisteredApp {
	private final String product;
	private final String component;
	private final String version;
	private final String feature;
	private final String instance;

	public i5OSRegisteredApp(String product, String component, String version, String feature, String instance) {
		this.product = product;
		this.component = component;
		this.version = version;
		this.feature = feature;
		this.instance = instance;
	}

	public String getProduct() {
		return product;
	}

	public String getComponent() {
		return component;
	}

	public String getVersion() {
		return version;
	}

	public String getFeature() {
		return feature;
	}

	public String getInstance() {
		return instance;
	}
}
