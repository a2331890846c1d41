/*
 * The action that makes a launcher for an installed Java program. Here it holds only the name
 * of the Unix launcher file the Unix builders copy from the platform folder (a placeholder);
 * the action itself is not written yet.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.Action;

public abstract class MakeExecutable extends Action
{
	/** The Unix launcher file in the platform folder. */
	public static final String ac = "unix_launcher";
}
