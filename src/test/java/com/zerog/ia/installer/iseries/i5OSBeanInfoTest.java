package com.zerog.ia.installer.iseries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zerog.ia.designer.iseries.i5OSObjectDashboard;
import com.zerog.ia.installer.installpanels.I5AbstractIFSChooserPanel;
import com.zerog.ia.installer.installpanels.I5LibraryOverridePanel;
import com.zerog.ia.installer.iseries.service.i5OSActionServiceImpl;
import com.zerog.ia.installer.iseries.service.i5OSProductInfoServiceFactory;

import java.beans.Beans;
import java.util.Vector;

import javax.swing.JTextField;

import org.junit.Test;

import unnamed.ActionRegistry;

/**
 * The designer side of the IBM i actions: the palette names and icons, the BeanInfos' customizers
 * and stored properties, and the class resources that ActionOptimizer asks their BeanInfos for.
 */
public class i5OSBeanInfoTest {

	@Test
	public void classResourcesNameTheServiceLayerAndPanels() throws Throwable {
		Vector object = i5OSObjectBeanInfo.getActionAndPanelClassResources();
		assertTrue(object.contains(i5OSActionServiceImpl.class));
		assertTrue(object.contains(i5OSLibraryOverridePanel.class));
		Vector ifs = InstallIFSActionBeanInfo.getActionAndPanelClassResources();
		assertTrue(ifs.contains(I5AbstractIFSChooserPanel.class));
		assertTrue(ifs.contains(i5OSProductInfoServiceFactory.class));
		Vector override = i5OSLibraryOverridePanelBeanInfo.getActionAndPanelClassResources();
		assertTrue(override.contains(I5LibraryOverridePanel.class));
		// the others load every class they name
		i5OSLibraryBeanInfo.getActionAndPanelClassResources();
		i5OSIFSBeanInfo.getActionAndPanelClassResources();
		i5OSProgramBeanInfo.getActionAndPanelClassResources();
		i5OSFilesBeanInfo.getActionAndPanelClassResources();
	}

	@Test
	public void theDesignerEditsAnActionThroughItsDashboardAndThePaletteShowsItsIcon() throws Exception {
		boolean was = Beans.isDesignTime();
		Beans.setDesignTime(true);
		try {
			i5OSObject action = new i5OSObject();
			Class customizer = new i5OSObjectBeanInfo().getBeanDescriptor().getCustomizerClass();
			assertEquals(i5OSObjectDashboard.class, customizer);
			i5OSObjectDashboard dashboard = (i5OSObjectDashboard) customizer.newInstance();
			dashboard.setObject(action);
			((JTextField) dashboard.getEditor("sourceLibrary")).setText("applib");
			assertEquals("APPLIB", action.getSourceLibrary());
			assertEquals(i5OSObject.visualName + ": APPLIB", action.getVisualNameSelf());
		} finally {
			Beans.setDesignTime(was);
		}
		assertNull(new i5OSObjectBeanInfo().getBeanDescriptor().getCustomizerClass());
		assertEquals("sourceLibrary", new i5OSObjectBeanInfo().getScriptProperties()[0]);
		String icon = ActionRegistry.getIconPath(i5OSObject.class);
		assertNotNull(getClass().getClassLoader().getResource(icon));
	}
}
