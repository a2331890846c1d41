package com.zerog.ia.api.pub;

/**
 * What a custom install panel is handed to reach the installer it runs in.
 */
public interface CustomCodePanelProxy
{
	// --- (h5c) sets an installer variable ---
	public Object setVariable(String name, Object value);
	// --- end h5c ---
}
