/*
 * Describes the PromptUserConsole action as a JavaBean. getBeanDescriptor returns the action class
 * alone at installer runtime and adds its customizer class otherwise, and getScriptProperties
 * caches the action's serializable property names. getActionAndPanelClassResources lists two
 * further classes tied to the action. Each Class object is resolved by name on first use and kept
 * in a static field.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;
import java.util.Vector;

import unnamed.SystemUtil;

public class PromptUserConsoleBeanInfo extends SimpleScriptBeanInfo {
	private static String[] scriptProperties;


	public PromptUserConsoleBeanInfo() {

	}


	/**
	 * @return java.lang.String[]
	 */
	public String[] getScriptProperties() {
		if (scriptProperties == null) {
			scriptProperties = PromptUserConsole.getSerializableProperties();
		}
		return scriptProperties;
	}


	/**
	 * @return java.beans.BeanDescriptor
	 */
	public BeanDescriptor getBeanDescriptor() {
		// the customizer class is left out in this mode
		if (SystemUtil.isInstallerRuntime())
			return new BeanDescriptor(promptUserConsoleClass == null ? (promptUserConsoleClass = loadClass("com.zerog.ia.installer.actions.PromptUserConsole")) : promptUserConsoleClass);
		// Outside installer runtime the customizer class must be loadable, or loadClass throws
		// NoClassDefFoundError.
		return new BeanDescriptor(promptUserConsoleClass == null ? (promptUserConsoleClass = loadClass("com.zerog.ia.installer.actions.PromptUserConsole")) : promptUserConsoleClass,
				aPromptUserConsoleClass == null ? (aPromptUserConsoleClass = loadClass("com.zerog.ia.designer.customizers.APromptUserConsole")) : aPromptUserConsoleClass);
	}


	public static Vector getActionAndPanelClassResources() {
		// Builds a fresh Vector on each call, holding the base console action class and the
		// console UI class that PromptUserConsole's constructor sets as its install console.
		Vector v = new Vector();
		v.addElement(installConsoleActionClass == null ? (installConsoleActionClass = loadClass("com.zerog.ia.installer.actions.InstallConsoleAction")) : installConsoleActionClass);
		v.addElement(promptUserConsoleUIClass == null ? (promptUserConsoleUIClass = loadClass("com.zerog.ia.installer.consoles.PromptUserConsoleUI")) : promptUserConsoleUIClass);
		return v;
	}
	static Class promptUserConsoleClass;
	static Class aPromptUserConsoleClass;
	static Class installConsoleActionClass;
	static Class promptUserConsoleUIClass;

	public static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw (NoClassDefFoundError) (new NoClassDefFoundError()).initCause(e);
		}
	}
}
