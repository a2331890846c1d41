/*
 * Supplies bean metadata for i5OSObject: the designer customizer, the scriptable property names,
 * and the classes the action needs available at install time.
 */
package com.zerog.ia.installer.iseries;

import com.zerog.ia.designer.iseries.i5OSObjectDashboard;
import com.zerog.ia.installer.actions.ExpandFileBeanInfo;
import com.zerog.ia.installer.installpanels.I5LibraryOverrideBasePanel;
import com.zerog.ia.installer.installpanels.Installi5OSLibraryOverrideActionPanel;
import com.zerog.ia.installer.iseries.service.ProdInfoImpl;
import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;
import java.util.Vector;

import unnamed.SystemUtil;

public class i5OSObjectBeanInfo extends SimpleScriptBeanInfo {
	private static String[] scriptProperties;

	public BeanDescriptor getBeanDescriptor() {
		// With customizers disabled, the descriptor omits i5OSObjectDashboard, so the bean has no
		// custom editor.
		if(SystemUtil.isInstallerRuntime()){
			return new BeanDescriptor(i5OSObject.class);	
		}else{	
			return new BeanDescriptor(i5OSObject.class, i5OSObjectDashboard.class);
		}
	}

	public String[] getScriptProperties() {
		// Computed once from i5OSObject.getSerializableProperties and cached in a static field
		// shared by all instances.
		if( scriptProperties == null ){ 
			scriptProperties = i5OSObject.getSerializableProperties();
		}
		return scriptProperties;
	}
	
	public static Vector getActionAndPanelClassResources() throws Throwable { 
		// Starts from the shared i5OS class list and the expand-file action's list, then adds
		// product info, library override logic, and the console and panel classes used to override
		// libraries.
		Vector children=i5OSClassResourcesInfo.getClassResources();
		children.addAll( ExpandFileBeanInfo.getActionAndPanelClassResources() ); 
		children.addElement(ProdInfoImpl.class);
		children.addElement(i5OSLibraryBaseOverride.class);
		children.addElement(i5OSLibraryOverrideConsole.class);
		children.addElement(Installi5OSLibraryOverrideActionPanel.class);
		children.addElement(I5LibraryOverrideBasePanel.class);
		children.addElement(i5OSLibraryOverridePanel.class);
		return children;
	}
}
