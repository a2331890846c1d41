package com.zerog.util;

import java.util.Vector;

/**
 * Holds on to objects (singletons) so that they stay alive as long as the VM runs.
 */
public class ObjectKeeper {
	private static final Vector kept = new Vector();

	public static void keep(Object o) {
		kept.addElement(o);
	}
}
