package com.zerog.ia.builder;

import com.zerog.ia.api.pub.BuildDistributionSettings;
import com.zerog.ia.api.pub.BuildTargetSettings;
import com.zerog.ia.api.pub.CustomBuildServices;
import com.zerog.ia.api.pub.CustomCodeActionBuilder;
import com.zerog.ia.installer.BuildServices;
import com.zerog.ia.installer.Builder;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.actions.ActionGroup;
import com.zerog.ia.installer.actions.CustomAction;
import com.zerog.ia.installer.util.DependenciesPropertyData;
import com.zerog.ia.installer.util.ZGPathManager;
import com.zerog.util.IAResourceBundle;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Vector;

import unnamed.BuildLog;
import unnamed.ZeroGBuildSettings;
import com.zerog.ia.designer.util.DesignerUtil;

// Builder delle azioni personalizzate; implementa inoltre CustomBuildServices,
// l'interfaccia che offre i servizi di build al builder specifico
// dell'azione personalizzata
public class CustomActionBuilder implements Builder, CustomBuildServices
{
  private CustomAction customAction;
	private BuildServices buildServices;

  public void build(BuildServices buildServices, InstallPiece installPiece)
  {
    buildCustomAction(buildServices, this, installPiece);
  }

  private void buildCustomAction(BuildServices buildServices, CustomBuildServices customBuildServices, InstallPiece installPiece)
  {
		this.buildServices = buildServices;
    URLClassLoader urlClassLoader = null;
    Class customActionBuilderClass = null;
    CustomCodeActionBuilder customCodeActionBuilder = null;
    // verifica preliminare
    if (!(installPiece instanceof CustomAction) || !isBuildablePiece(((CustomAction) installPiece).getVisualParent()))
    return;
    customAction = (CustomAction) installPiece;
    try
    {
      // ottengo la classe di costruzione della personalizzazione
      // all'interno del .jar della risorsa
      URL resourceToUse = findBuilderResource((CustomAction) installPiece);
      if (resourceToUse != null)
      {
        // creo un classloader a partire dal percorso in cui si trova la
        // risorsa della classe di personalizzazione
        urlClassLoader = createClassLoader((CustomAction) installPiece);
        customActionBuilderClass = loadBuilderClass(((CustomAction) installPiece).getClientClassFullName() + "Builder", urlClassLoader);
        if (customActionBuilderClass != null)
          customCodeActionBuilder = (CustomCodeActionBuilder) customActionBuilderClass.newInstance();
        // a questo punto delego il builder specifico della customAction
        if (customCodeActionBuilder != null)
          customCodeActionBuilder.build(this);
      }
    }
    catch (InstantiationException ia)
    {
      BuildLog.getInstance().log(IAResourceBundle.getValue("Designer.Builder.CustomActionBuilder.failureToInstantiateClass") + ia.getMessage(), true);
    }
    catch (IllegalAccessException ie)
    {
      BuildLog.getInstance().log(IAResourceBundle.getValue("Designer.Builder.CustomActionBuilder.failureToInstantiateClass") + ie.getMessage(), true);
    }
    finally
    {
      closeClassLoader(urlClassLoader);
    }
  }

// metodo utility
	private boolean isBuildablePiece(InstallPiece installPiece)
	{
		boolean result = true;
		if (installPiece == null)
			return result;
    // verifica se sussistono le condizioni di abilitazione della parte
		if (installPiece instanceof ActionGroup)
		{
			result = installPiece.evalInstallRules(null);
		}
		if ((installPiece.getVisualParent() != null) && result)
		{
			result = isBuildablePiece(installPiece.getVisualParent());
		}
		return result;
	}

/**
 * Metodi pubblici per l'uso dell'interfaccia CustomBuildServices.
 */
  public void addDependency(String dependency)
  {
    String fullPath;
    if (dependency != null)
    {
      fullPath = ZGPathManager.getInstance().getSubstitutedFilePath(dependency);
      if ((new File(fullPath)).getAbsoluteFile().exists())
        this.setResourcePath(fullPath);
    }
  }

// metodi utility privati

  // crea un classloader associato al jar della classe in oggetto
  private URLClassLoader createClassLoader(CustomAction customAction)
  {
    try
    {
      // estraggo il primo livello del percorso della risorsa
      String resourceDir = ZGPathManager.getInstance().getSubstitutedFilePath(customAction.getRawResourcePath());
      // il path della risorsa corrisponde al jar cercato
      File resourceFile = new File(resourceDir + File.separatorChar + customAction.getResourceName());
      // creo un vettore che contiene tutte le altre risorse necessarie per il caricamento della classe
      Vector aux = new Vector();
      File uinstallerDir = new File(DesignerUtil.getInstallHome().getAbsolutePath(), "services");
			File servicesJar = new File(uinstallerDir, "services.jar");
			File ppkDir = new File(uinstallerDir, "ppk");
      // le copio, trasferendole dal percorso della risorsa a un vettore di appoggio
      aux.add(resourceFile.toURL());
			aux.add(servicesJar.toURL());
      File[] ppkFiles = ppkDir.listFiles();
      for (int i = 0; i < ppkFiles.length; i++)
      {
        aux.add(ppkFiles[i].toURL());
      }
      // copio le altre dipendenze, definite nella proprietà 'dependencies'
      Vector dependencies = customAction.getDependencies();
      if (dependencies != null)
      {
        for (int i = 0; i < dependencies.size(); i++)
        {
          DependenciesPropertyData data = (DependenciesPropertyData) dependencies.get(i);
          aux.add(new File(ZGPathManager.getInstance().getSubstitutedFilePath(data.getPropertyPath()), data.getPropertyName()).toURL());
        }
      }
      // converto il vettore in un array
      URL urls[] = new URL[aux.size()];
      aux.copyInto(urls);
      return (new URLClassLoader(urls, ClassLoader.getSystemClassLoader()));
    }
    catch (java.net.MalformedURLException ex)
    {
      BuildLog.getInstance().log("Designer.Builder.CustomActionBuilder.failureToLoadClassFileFromJar " + customAction.getClientClassFullName(), true);
    }
    return null;

  }

  // metodo per il caricamento della classe di costruzione della risorsa
  private Class loadBuilderClass(String builderClassName, URLClassLoader urlClassLoader)
  {
    Class customActionBuilderClass = null;
    try
    {
      if (builderClassName != null)
      {
        customActionBuilderClass = Class.forName(builderClassName, true, urlClassLoader);
      }
    }
    catch (java.lang.ClassNotFoundException ex)
    {
      BuildLog.getInstance().log("Designer.Builder.CustomActionBuilder.failureToLoadClassFileFromJar " + builderClassName, true);
    }
    return customActionBuilderClass;
  }

  // cerca nel jar della risorsa la classe <nome classe>Builder
	private URL findBuilderResource(CustomAction customAction)
  {
    URLClassLoader urlClassLoader = null;
    try
    {
      // estraggo il primo livello del percorso della risorsa
      String resourceDir = ZGPathManager.getInstance().getSubstitutedFilePath(customAction.getRawResourcePath());
      // il path della risorsa corrisponde al jar cercato
      URL jarURL = new File(resourceDir + File.separatorChar + customAction.getResourceName()).toURL();
      URL[] urlArray =
      {
        jarURL
      };
      urlClassLoader = new URLClassLoader(urlArray, ClassLoader.getSystemClassLoader());
      if (customAction.getClientClassFullName() != null)
        return (urlClassLoader.findResource(customAction.getClientClassFullName().replace('.', '/') + "Builder.class"));
      else
        BuildLog.getInstance().log(IAResourceBundle.getValue("Designer.Builder.CustomActionBuilder.noClassSpecified"), true);
    }
    catch (java.net.MalformedURLException ex)
    {
      BuildLog.getInstance().log("Designer.Builder.CustomActionBuilder.failureToLoadClassFileFromJar " + customAction.getClientClassFullName(), true);
    }
    finally
    {
      closeClassLoader(urlClassLoader);
    }
    return null;
  }

  // closes the class loader, releasing the jars it opened
  private void closeClassLoader(URLClassLoader loader)
  {
    if (loader == null)
      return;
    try
    {
      loader.close();
    }
    catch (java.io.IOException ex)
    {
    }
  }

  // sostituisce le variabili nel percorso e lo aggiunge alle risorse
  // dell'azione personalizzata
  public void setResourcePath(String resourcePath)
  {
  	resourcePath = ZGPathManager.getInstance().getSubstitutedFilePath(resourcePath);
    if (customAction != null && resourcePath != null)
    {
      customAction.addResourcePath(resourcePath);
    }
  }

  public BuildTargetSettings[] getBuildTargetSettings()
  {
    return (new ZeroGBuildSettings(buildServices).getBuildTargetSettings());
  }

  public BuildDistributionSettings getBuildDistributionSettings()
  {
    return (new ZeroGBuildSettings(buildServices).getBuildDistributionSettings());
  }

	public String createPathBasedOnAccessPath(String aString)
	{
		return ZGPathManager.getInstance().createPathBasedOnAccessPath(aString);
	}

	public String getSubstitutedFilePath(String aString)
	{
		return ZGPathManager.getInstance().getSubstitutedFilePath(aString);
	}
}
