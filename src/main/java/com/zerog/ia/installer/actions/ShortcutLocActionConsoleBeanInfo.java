/*
 * Supplies bean metadata for the console shortcut-location action: its bean descriptor, its script
 * property names and the classes that go with it. Each class object is loaded by name through
 * loadClass the first time it is needed and is then cached in a public static field. Outside the
 * installer runtime the descriptor also names a designer customizer class.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;
import java.util.Vector;

import unnamed.SystemUtil;

public class ShortcutLocActionConsoleBeanInfo extends SimpleScriptBeanInfo
{
    public static Class designerCustomizerClass;
    public static Class installConsoleActionClass;
    public static Class shortcutLocActionConsoleUiClass;
	private static String[] scriptProperties;
	public static Class shortcutLocActionConsoleClass;
	
	/**
	 * At installer runtime the descriptor gets a null customizer, so the designer customizer class
	 * is never loaded there. Otherwise both classes are resolved and cached.
	 */
	public BeanDescriptor getBeanDescriptor(){
		if (SystemUtil.isInstallerRuntime()){
			return new BeanDescriptor(shortcutLocActionConsoleClass == null ? (shortcutLocActionConsoleClass = loadClass("com.zerog.ia.installer.actions.ShortcutLocActionConsole")) : shortcutLocActionConsoleClass, null);
		}
		return new BeanDescriptor(shortcutLocActionConsoleClass == null ? (shortcutLocActionConsoleClass = loadClass("com.zerog.ia.installer.actions.ShortcutLocActionConsole")) : shortcutLocActionConsoleClass, designerCustomizerClass == null ? (designerCustomizerClass = loadClass("com.zerog.ia.designer.customizers.AShortcutLocActionConsole")) : designerCustomizerClass);
	}
	
	public String[] getScriptProperties() {
		// The array is cached in a static field, so every instance returns the same array after
		// the first call.
		if (scriptProperties == null) {
			scriptProperties = ShortcutLocActionConsole.getSerializableProperties();
		}
		return scriptProperties;
	}
	
	 /**
	  * Returns the console action class followed by the console UI class, each loaded on first use
	  * and cached in its static field.
	  */
	 public static Vector getActionAndPanelClassResources() {
	        final Vector vector = new Vector<Class>();
	        vector.addElement(ShortcutLocActionConsoleBeanInfo.installConsoleActionClass == null ? (ShortcutLocActionConsoleBeanInfo.installConsoleActionClass = loadClass("com.zerog.ia.installer.actions.InstallConsoleAction")) : ShortcutLocActionConsoleBeanInfo.installConsoleActionClass);
	        vector.addElement(ShortcutLocActionConsoleBeanInfo.shortcutLocActionConsoleUiClass == null ? (ShortcutLocActionConsoleBeanInfo.shortcutLocActionConsoleUiClass = loadClass("com.zerog.ia.installer.consoles.ShortcutLocActionConsoleUI")) : ShortcutLocActionConsoleBeanInfo.shortcutLocActionConsoleUiClass);
	        return vector;
	 }
	 /**
	  * A missing class surfaces as NoClassDefFoundError with the ClassNotFoundException as its
	  * cause, so callers need no checked-exception handling.
	  */
	 public static Class loadClass(String className) {
	        try {
	            return Class.forName(className);
	        }
	        catch (ClassNotFoundException ex) {
	            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
	        }
	    }
   
}
