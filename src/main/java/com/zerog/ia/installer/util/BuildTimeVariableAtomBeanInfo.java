/*
 * Lists key and value as the script properties of BuildTimeVariableAtom, building the array on the
 * first call and reusing it afterwards.
 */
package com.zerog.ia.installer.util;

public class BuildTimeVariableAtomBeanInfo extends SimpleScriptBeanInfo
{
	private String[] scriptProperties = null ;

	public String[] getScriptProperties()
	{
		if (scriptProperties == null)
		{
			String[] properties =
				{ "key"
				, "value"
				};
			scriptProperties = properties ;
		}
		return scriptProperties ;
	}

}
