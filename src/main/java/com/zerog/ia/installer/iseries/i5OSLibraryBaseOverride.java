/*
 * Process-wide map from original library names to replacement names. putOverride stores an entry,
 * and resolveLibrary returns the replacement, or the name unchanged when none exists.
 */
package com.zerog.ia.installer.iseries;

import java.util.Hashtable;

public class i5OSLibraryBaseOverride 
{
	private static Hashtable overrides = new Hashtable();

	public static void putOverride(String oldLib,String newLib)
	{

		overrides.put(oldLib,newLib);

	}
	
	public static String resolveLibrary(String oldLib)
	{
		System.out.println("in i5OSLibraryBaseOverride : resolveLib size? " + overrides.size() + " oldLib " + oldLib);
		if (overrides.containsKey(oldLib))
		{
			return (String)overrides.get(oldLib);
		}
		else
		{
			return oldLib;
		}
	}
}
