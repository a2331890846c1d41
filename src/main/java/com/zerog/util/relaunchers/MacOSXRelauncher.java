/*
 * The Mac OS X installer start that relaunches the installer with the settings of its
 * relauncher.properties; the builder asks it the name of the authenticator program.
 */
package com.zerog.util.relaunchers;

public class MacOSXRelauncher
{
	/** The authenticator's program name: the application name, else the product name, with "Authenticator". */
	public static String getAuthenticatorName(String productName, String applicationName)
	{
		String base = applicationName != null && applicationName.length() > 0 ? applicationName : productName;
		return (base == null ? "" : base.replace(' ', '_')) + "Authenticator";
	}
}
