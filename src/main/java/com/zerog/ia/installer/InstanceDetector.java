/*
 * Finds registry entries for installed copies of the product this installer builds, matching on
 * product ID and, when the instance definition asks for it, on a version rule. findInstances is
 * the core: it makes sure the RegistryManager registry is loaded, walks every product entry and
 * keeps the matches. Counting, path listing and both hasInstance checks call it afresh, so each
 * reflects the registry at the time of the call. findInstance and getUninstallerPath instead look
 * up one entry by exact installation path, without the version filter. The InstanceDefinition set
 * through setIDefinition is shared state read by every version-filtered lookup.
 */
package com.zerog.ia.installer;

import com.zerog.ia.installer.util.Version;
import com.zerog.registry.Descriptor;
import com.zerog.registry.FeatureDescriptor;

import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

import unnamed.DebugLog;
import unnamed.RegistryManager;
import unnamed.ProductRegistry;
import unnamed.ProductFileEntry;
import unnamed.ProductEntry;

public class InstanceDetector
{
	/**
	 * Created on the first getInstance call and reused afterwards.
	 */
	private static InstanceDetector instance;
	/**
	 * Definition read by findInstances; while it is null, every entry with a matching product ID
	 * counts and no version test is made.
	 */
	private transient InstanceDefinition instanceDefinition;

	private InstanceDetector()		
	{

	}

	public static InstanceDetector getInstance()
	{
		if( InstanceDetector.instance == null )
			InstanceDetector.instance = new InstanceDetector();

		return instance;
	}

	/**
	 * Counts whatever findInstances returns, so the version filter applies;
	 * ManageInstancesCustomizer adds one to this count to number a new instance.
	 */
	public int countInstances(Installer installer)
	{
		ArrayList instances = findInstances(installer);
		if( instances == null)
			return 0;

		return instances.size();
	} 

	public ArrayList findInstances(Installer installer)
	{
		ArrayList instances = new ArrayList();
		ProductEntry productEntry = null;
		// Decided once before the loop, so every entry is judged by the same rule.
		boolean versionMatters = usesVersionComparison();

		DebugLog.debug("Detecting Installed Instances ...");
		RegistryManager rManager = RegistryManager.getInstance();
		// Loads the registry only if none is loaded yet, so repeated lookups reuse it.
		if(RegistryManager.getInstance().getRegistry() == null)
			rManager.initialize(installer, true);
			
		// The null check on the enumeration makes a missing product list give an empty result
		// rather than fail.
		for(Enumeration e = RegistryManager.getInstance().getProducts(); e != null && e.hasMoreElements();)
		{
			productEntry = (ProductEntry)e.nextElement();
			// Product IDs are compared by their string form, so two ID objects with the same text
			// count as the same product.
			if(productEntry.getProductID().toString().equals(installer.getInstallerInfoData().getProductID().toString()))
			{
				if (versionMatters)
				{
					Version iVersion = installer.getInstallerInfoData().getProductVersion();
					Version ARPversion = new Version(productEntry.getVersion());
					
					// instanceDefinition is non-null here, because usesVersionComparison returns
					// true only for a non-null definition.
					if (isNewerInstance(instanceDefinition, iVersion, ARPversion) )
					{
						instances.add( productEntry);
					}
				}
				else
				{
					instances.add( productEntry);
				}
			}	
		}

		return instances;
	}
	
	/**
	 * Returns true at once for equal versions; otherwise the value of
	 * getVersionPartIdentifiesInstance picks how many leading parts are compared before falling
	 * back to isNewerThan.
	 */
	public boolean isNewerInstance(InstanceDefinition iDefinition, Version installerVersion, Version installedServerVersion)
	{
		if (installerVersion.isSameAs(installedServerVersion))
			return true;
			
		// For 20 the major parts decide first: installer 5.0 against installed 4.9 gives true, 4.2
		// against 5.0 gives false, and an equal major falls to isNewerThan. If no test in this
		// branch passes, the method returns false without reaching the final isNewerThan branch.
		if (iDefinition.getVersionPartIdentifiesInstance() == 20)
		{
			// basing instance comparison on major
			if (installerVersion.getMajor()> installedServerVersion.getMajor() )
				return true;
			
			if (installerVersion.getMajor()== installedServerVersion.getMajor()
				&&installerVersion.isNewerThan(installedServerVersion) )
			{
				return true;
			}	
		}
		else if (iDefinition.getVersionPartIdentifiesInstance() == 21)
		{
			if (installerVersion.getMajor()> installedServerVersion.getMajor() )
				return true;
				
			if (installerVersion.getMajor()== installedServerVersion.getMajor() )
			{
				// basing instance comparison on minor
				if (installerVersion.getMinor()> installedServerVersion.getMinor() )
					return true;
			
				if (installerVersion.getMinor()== installedServerVersion.getMinor() 
					&&installerVersion.isNewerThan(installedServerVersion) )
				{
					return true;
				}
			}	
		}
		else if (iDefinition.getVersionPartIdentifiesInstance() == 22)
		{
			if (installerVersion.getMajor()> installedServerVersion.getMajor() )
				return true;
				
			if (installerVersion.getMajor()== installedServerVersion.getMajor() )
			{
				// basing instance comparison on Revision
				
				if (installerVersion.getMinor()> installedServerVersion.getMinor() )
					return true;
			
				if (installerVersion.getMinor()== installedServerVersion.getMinor() )
				{
				
					if (installerVersion.getRevision()> installedServerVersion.getRevision() )
						return true;
			
					if (installerVersion.getRevision()== installedServerVersion.getRevision() 
						&&installerVersion.isNewerThan(installedServerVersion) )
					{
						return true;
					}
				}
			}	
		}		
		else if (installerVersion.isNewerThan(installedServerVersion))
		{
			return true;
		}
		
		return false;
	}

	/**
	 * Collects the installation path of each version-filtered instance, in registry order; the
	 * result is empty when nothing matches.
	 */
	public Vector getInstallationPaths(Installer installer)
	{
		ArrayList instances = findInstances(installer);
		Vector result = new Vector();

		if( instances != null) {
			Iterator i = instances.iterator();
			while( i.hasNext() ) {
				Descriptor d = (ProductEntry)i.next();
				if( d != null)
					result.add( d.getInstallationPath());
			}
		}

		return result;
	}

	/**
	 * Returns the first entry with this product ID and exactly this installation path, or null; no
	 * version filter is applied here.
	 */
	public ProductEntry findInstance(Installer installer, String path)
	{
		ProductEntry productEntry = null;

		RegistryManager rManager = RegistryManager.getInstance();
		if(RegistryManager.getInstance().getRegistry() == null)
			rManager.initialize(installer, true);
			
		for(Enumeration e = RegistryManager.getInstance().getProducts(); e != null && e.hasMoreElements();)
		{
			productEntry = (ProductEntry)e.nextElement();
			if(productEntry.getProductID().toString().equals(installer.getInstallerInfoData().getProductID().toString())
				&& productEntry.getInstallationPath().equals(path))
			{
				return productEntry;
			}
		}

		return null;
	}
	
	/**
	 * Searches every file of every feature of the entry at path for one whose installation path
	 * ends with the uninstaller's destination name; returns null when the entry or the file is not
	 * found.
	 */
	public String getUninstallerPath(Installer installer, String path)
	{
		String uninstallerPath = null;
		ProductEntry productEntry = findInstance(installer, path);
		
		if (productEntry != null)
		{
			ProductRegistry rf = RegistryManager.getInstance().getRegistry();
			
			ProductFileEntry productFile =  null;
			for(Enumeration e = rf.getFeatures(productEntry); e != null && e.hasMoreElements();)
			{
				for(Enumeration e2 = rf.getFiles((FeatureDescriptor)e.nextElement()); e2 != null && e2.hasMoreElements();)
				{
					productFile = (ProductFileEntry)e2.nextElement();
					if (productFile != null && productFile.getName() != null)
					{
						// Each matching file overwrites the previous one, so with several matches
						// the last one in feature-then-file order is returned.
						if (productFile.getInstallationPath().endsWith(installer.getUninstaller().getDestinationName()))								
							uninstallerPath = productFile.getInstallationPath();
					}
    	     	}
			}
		}
			
		return uninstallerPath;
	}		
	
	public InstanceDefinition getIDefinition()
	{
		return instanceDefinition;
	}

	public void setIDefinition(InstanceDefinition instanceDefinition)
	{
		this.instanceDefinition = instanceDefinition;
	}

	/**
	 * Version filtering applies only when the definition's getInstanceDefinitionBy returns 11.
	 */
	private boolean usesVersionComparison()
	{
		if (instanceDefinition != null
			&& instanceDefinition.getInstanceDefinitionBy() == 11)
		{
			return true;	
		}	
		return false;
	}
	
	/**
	 * True when a version-filtered instance is registered at exactly this path; the disk is not
	 * checked.
	 */
	public boolean hasInstance(Installer installer, String path)
	{
		ArrayList instances = findInstances(installer);
		
		if( instances == null || instances.size() <= 0)
			return false;

		Iterator it = instances.iterator();
		while(it.hasNext())
	 	{
	 		ProductEntry product = (ProductEntry)it.next();
	 		if (product.getInstallationPath().equals(path))
				return true;
	 	}
	 	return false;
	 }
	 
	/**
	 * Like hasInstance, but also requires the path to exist on disk now, so an entry whose folder
	 * was removed gives false.
	 */
	public boolean hasInstalledInstance(Installer installer, String path)
	{
		ArrayList instances = findInstances(installer);

		if( instances == null || instances.size() <= 0)
			return false;
		
		Iterator it = instances.iterator();
		while(it.hasNext())
	 	{
	 		ProductEntry product = (ProductEntry)it.next();
	 		if (product.getInstallationPath().equals(path))
	 		{		
				File existenceTest = new File(path);
				if (existenceTest.exists() )
					return true;
	 		}
	 	}
	 	
	 	return false;
	}
}
