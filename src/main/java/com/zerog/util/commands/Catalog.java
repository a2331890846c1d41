/*
 * The catalog of the command classes this host can run; a command asks it before it runs.
 */
package com.zerog.util.commands;

import java.util.Vector;

public class Catalog
{
	private static Catalog instance;

	private Vector commands = new Vector();

	private Catalog()
	{
		// remote Java calls reach the IBM i host through jt400 from any Java host
		commands.addElement("com.zerog.ia.installer.iseries.util.RemoteJavaCallService");
		commands.addElement("com.zerog.ia.installer.iseries.util.MockRemoteJava");
	}

	public static synchronized Catalog getInstance()
	{
		if (instance == null) {
			instance = new Catalog();
		}
		return instance;
	}

	public boolean isCommandAvailable(Class command)
	{
		return commands.contains(command.getName());
	}
}
