/*
 * Supplies the bean metadata for InstallIFSAction. It returns a descriptor whose customizer is the
 * designer class only when not running inside the installer. It caches the script property names,
 * which it takes from the action's own serializable properties. It also builds a fixed list of
 * related i5OS action, service, utility and panel classes.
 */
package com.zerog.ia.installer.iseries;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;
import java.util.Vector;

import unnamed.SystemUtil;

public class InstallIFSActionBeanInfo extends SimpleScriptBeanInfo{

	private static String[] scriptProperties;
	public BeanDescriptor getBeanDescriptor(){

		// At installer runtime the descriptor gets a null customizer, so only the design-time
		// branch names the designer class.
		if (SystemUtil.isInstallerRuntime()){
			return new BeanDescriptor(com.zerog.ia.installer.iseries.InstallIFSAction.class, (Class)null);
		}else{
			return new BeanDescriptor(com.zerog.ia.installer.iseries.InstallIFSAction.class, com.zerog.ia.designer.iseries.AInstallIFSAction.class);
		}

	}


	public String[] getScriptProperties(){

		// The array is cached in a static field shared by all instances, so the first call fills
		// it and every later call returns that same array.
		if (scriptProperties == null){
			scriptProperties = InstallIFSAction.getSerializableProperties();
		}
		return scriptProperties;
	}


	/**
	 * Builds a fresh Vector on each call with 17 classes: eleven action, service and utility
	 * classes, then four panel classes, then the product info service and its factory.
	 */
	public static Vector getActionAndPanelClassResources(){

		Vector vector = new Vector();
		vector.addElement(com.zerog.ia.installer.iseries.OS400Action.class);
		vector.addElement(com.zerog.ia.installer.iseries.AbstractIFSChooser.class);
		vector.addElement(com.zerog.ia.installer.fileservices.I5FileFolder.class);
		vector.addElement(com.zerog.ia.installer.util.i5OSRegisteredApp.class);
		vector.addElement(com.zerog.ia.installer.iseries.service.i5OSService.class);
		vector.addElement(com.zerog.ia.installer.iseries.service.i5OSServiceImpl.class);
		vector.addElement(com.zerog.ia.installer.iseries.service.IBMi5OSProductServiceImpl.class);
		vector.addElement(com.zerog.ia.installer.iseries.util.i5OSInstallTypePropertyEditor.class);
		vector.addElement(com.zerog.ia.installer.iseries.util.i5OSObjectCoord.class);
		vector.addElement(com.zerog.ia.installer.iseries.service.i5OSActionService.class);
		vector.addElement(com.zerog.ia.installer.iseries.service.i5OSActionServiceImpl.class);

		vector.addElement(com.zerog.ia.installer.installpanels.I5AbstractIFSChooserPanel.class);
		vector.addElement(com.zerog.ia.installer.installpanels.I5LibraryOverrideBasePanel.class);
		vector.addElement(com.zerog.ia.installer.installpanels.Installi5OSLibraryOverrideActionPanel.class);
		vector.addElement(com.zerog.ia.installer.installpanels.InstallIFSActionPanel.class);

		vector.addElement(com.zerog.ia.installer.iseries.service.i5OSProductInfoService.class);
		vector.addElement(com.zerog.ia.installer.iseries.service.i5OSProductInfoServiceFactory.class);
		return vector;
	}
}
