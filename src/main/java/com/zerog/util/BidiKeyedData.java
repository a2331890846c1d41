/*
 * Holds an integer bidi option for a scripted data row and maps it to and from three localized
 * names fetched by resource key. The names are built once into a shared static list, and the
 * option doubles as an index into it. For the last field column, one shared combo-box cell editor
 * over those names is offered.
 */
package com.zerog.util;

import com.zerog.ia.script.AbstractScriptObject;

import java.util.Vector;

import javax.swing.DefaultCellEditor;

import unnamed.ZeroGComboBox;

public abstract class BidiKeyedData extends AbstractScriptObject {
	private static transient Vector optionNames;
	private static transient DefaultCellEditor specialCellEditor;
	private int bidiOption;

	public BidiKeyedData(int bidiOption) {
		this.bidiOption = bidiOption;
	}

	public int getBidiOption() {
		return this.bidiOption;
	}

	public void setBidiOption(int bidiOption) {
		this.bidiOption = bidiOption;
	}

	/**
	 * Returns null when the option is -1 or the column is not the last field; otherwise returns
	 * the single editor, created lazily and shared by every instance.
	 */
	public Object getSpecialCellEditor(int column) {
		if ((bidiOption == -1) || (column != getLastFieldIndex()))
			return null;
		else {
			if (specialCellEditor == null) {
				specialCellEditor = new DefaultCellEditor(new ZeroGComboBox(getBidiOptionNames()));
			}
			return specialCellEditor;
		}
	}

	public int getLastFieldIndex() {
		return getNumberFields() - 1;
	}

	public abstract int getNumberFields();

	public static Vector getBidiOptionNames() {
		if (optionNames == null) {
			optionNames = new Vector(3);
			optionNames.add(IAResourceBundle.getValue("Designer.Customizer.inheritedFromParent"));
			optionNames.add(IAResourceBundle.getValue("Designer.Customizer.ltr"));
			optionNames.add(IAResourceBundle.getValue("Designer.Customizer.rtl"));
		}
		// Callers get a clone, so changing their copy leaves the cached list intact.
		return (Vector) optionNames.clone();
	}

	public String getBidiOptionName() {
		return (String) getBidiOptionNames().get(bidiOption);
	}

	public void setBidiOptionName(String name) {
		// An unknown name makes indexOf return -1, which falls back to index 0, the first name.
		bidiOption = getBidiOptionNames().indexOf(name);

		if (bidiOption == -1) {
			bidiOption = 0;
		}
	}
}
