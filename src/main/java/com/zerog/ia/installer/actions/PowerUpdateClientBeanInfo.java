/*
 * Describes the PowerUpdateClient action as a JavaBean for scripting. getBeanDescriptor pairs the
 * action class with its customizer class except at installer runtime, and getScriptProperties
 * reuses the action's serializable property list. Class objects are looked up by name on first use
 * and cached in static fields.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;

import unnamed.SystemUtil;

public class PowerUpdateClientBeanInfo extends SimpleScriptBeanInfo {
	private static String[] scriptProperties;


	public PowerUpdateClientBeanInfo() {

	}


	/**
	 * @return java.beans.BeanDescriptor
	 */
	public BeanDescriptor getBeanDescriptor() {
		// the customizer class is left out in this mode
		if (SystemUtil.isInstallerRuntime())
			return new BeanDescriptor(powerUpdateClientClass == null ? (powerUpdateClientClass = loadClass("com.zerog.ia.installer.actions.PowerUpdateClient")) : powerUpdateClientClass);
		// Outside installer runtime both classes are resolved, so a customizer class that cannot
		// be found surfaces as NoClassDefFoundError from loadClass.
		return new BeanDescriptor(powerUpdateClientClass == null ? (powerUpdateClientClass = loadClass("com.zerog.ia.installer.actions.PowerUpdateClient")) : powerUpdateClientClass,
				aPowerUpdateClientClass == null ? (aPowerUpdateClientClass = loadClass("com.zerog.ia.designer.customizers.APowerUpdateClient")) : aPowerUpdateClientClass);
	}


	/**
	 * @return java.lang.String[]
	 */
	public String[] getScriptProperties() {
		// The array is fetched on the first call and kept in a static field, so later calls return
		// that same instance.
		if (scriptProperties == null) {
			scriptProperties = PowerUpdateClient.getSerializableProperties();
		}
		return scriptProperties;
	}
	static Class powerUpdateClientClass;
	static Class aPowerUpdateClientClass;

	public static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// Turns the checked ClassNotFoundException into an unchecked error that keeps the
			// cause, so callers need no throws clause or try/catch.
			throw (NoClassDefFoundError) (new NoClassDefFoundError()).initCause(e);
		}
	}
}
