package com.zerog.ia.installer.iseries;

import static org.junit.Assert.assertEquals;

import com.zerog.ia.designer.iseries.i5OSObjectDashboard;

import java.beans.Beans;

import javax.swing.JTextField;

import org.junit.Test;

/**
 * The designer side of the IBM i actions: the designer edits an action through the customizer
 * its BeanInfo names.
 */
public class i5OSBeanInfoTest {

	@Test
	public void theDesignerEditsAnActionThroughItsDashboard() throws Exception {
		boolean was = Beans.isDesignTime();
		Beans.setDesignTime(true);
		try {
			i5OSObject action = new i5OSObject();
			Class customizer = new i5OSObjectBeanInfo().getBeanDescriptor().getCustomizerClass();
			i5OSObjectDashboard dashboard = (i5OSObjectDashboard) customizer.newInstance();
			dashboard.setObject(action);
			((JTextField) dashboard.getEditor("sourceLibrary")).setText("applib");
			assertEquals("APPLIB", action.getSourceLibrary());
		} finally {
			Beans.setDesignTime(was);
		}
	}
}
