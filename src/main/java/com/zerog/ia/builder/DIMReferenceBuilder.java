/*
 * Turns the DIM manifest named by a DIMReference into installer pieces during the build. build
 * loads the manifest from the path after variable substitution, but skips everything when the
 * reference already has visual children. buildFromManifest then configures a ZeroGDimConverter
 * from the reference and feeds it each manifest section. It hangs the resulting components under
 * the reference and links them to the reference's install parents. It also adds a variable-setting
 * pre-install action and the converter's pre-uninstall actions to the installer. Parse, DIM and
 * unsupported-element failures are logged through BuildServices and never thrown to the caller.
 */
package com.zerog.ia.builder;

import com.installshield.dim.DimException;
import com.installshield.dim.IDeveloperInstallationManifest;
import com.installshield.dim.factory.DimFactory;
import com.installshield.dim.factory.DimParseException;
import com.zerog.ia.installer.BuildServices;
import com.zerog.ia.installer.Builder;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.actions.EditMultipleVariables;
import com.zerog.ia.installer.dim.DIMReference;
import com.zerog.ia.installer.util.IAStatement;
import com.zerog.ia.installer.util.ZGPathManager;
import com.zerog.util.IAResourceBundle;

import java.util.Enumeration;
import java.util.Vector;

import unnamed.ZeroGDimConverter;
import unnamed.ZeroGUnsupportedElementException;

/**
 * This builder consumes the DIM object reference.
 */
public class DIMReferenceBuilder implements Builder
{

  public void build(BuildServices buildServices, InstallPiece installPiece)
  {
    try
    {
      // The caller must pass a DIMReference; the cast is not guarded.
      DIMReference dimReference = (DIMReference) installPiece;
      if (dimReference.getVisualChildren() != null && dimReference.getVisualChildren().hasMoreElements())
      {
        return; // converted by an earlier build (the designer's, or one before the project was saved): its pieces stand
      }
      String sourcePath = ZGPathManager.getInstance().getSubstitutedFilePath(dimReference.getDimFilePath());
      // A parse failure here is caught below and only logged, so the reference is left with no
      // children.
      IDeveloperInstallationManifest dim = new DimFactory().loadDim(sourcePath,false);
      buildFromManifest(buildServices, installPiece, dim);
    }
    catch (DimParseException e)
    {
      buildServices.logException(installPiece,"DimParseException",e);
    }
  }

	/**
	 * All steps share one try block, so an unsupported element or DimException stops the remaining
	 * steps while keeping whatever was already attached to the reference or installer.
	 */
	public void buildFromManifest(BuildServices buildServices, InstallPiece installPiece, IDeveloperInstallationManifest dim)
	{
		DIMReference dimReference = (DIMReference)installPiece;
		try
		{
			Vector warnings, buildResults, preUninstallActions;

			// Display product being included.
			buildServices.logMessageWithValue(installPiece,"ConsumingDim", dim.getInfo().getName());

			// At this point, we do not support DIM dependencies
			Vector dependencies = dimReference.getDIMDependencies();
			// Any declared dependency aborts the conversion before a converter is even created,
			// because throwUnsupportedElement always throws and the exception is caught at the end
			// of this method.
			if(dependencies != null && dependencies.size() > 0)
				throwUnsupportedElement("DIMDependency");

			// Create a new converter and set it up with the various information it needs.
			ZeroGDimConverter converter = new ZeroGDimConverter();
			// The installer, variables and destination must be set before any process call, since
			// the converter uses them while turning sections into pieces.
			converter.setInstaller(dimReference.getInstaller());
			converter.setBuildVariables(dimReference.getBuildVariables());
			converter.setRuntimeVariables(dimReference.getRuntimeVariables());
			converter.setDestinationPath(dimReference.getDestinationPath());

			// First process the file system, then the rest.
			converter.processFileSystem(dim.getFileSystem(),true);
			converter.processRuntimeVariables(dim.getRuntimeVariables());
			converter.processEnvironment(dim.getEnvironment());
			converter.processWindowsRegistry(dim.getWindowsRegistry());
			converter.processSecurity(dim.getSecurity());
			converter.processWebServers(dim.getWebServers());
			converter.processDatabaseServers(dim.getDatabaseServers());

			// Now hook ourselves up with the file system components
			buildResults = converter.getComponents();
			// Each component becomes a visual child of the reference and then an install child of
			// every install parent the reference has.
			for (int iter = 0; iter < buildResults.size(); iter++) {
				InstallPiece thisComponent = (InstallPiece)buildResults.get(iter);
				dimReference.addVisualChild(thisComponent);
				// The call recurses into the component's own visual children, so nested pieces get
				// the same install parents.
				propagateInstallParents(thisComponent, dimReference);
			}

			// Hook up the properties to the installer.
			EditMultipleVariables setRuntimeVars = new EditMultipleVariables();
			setRuntimeVars.setInstaller(dimReference.getInstaller());
			setRuntimeVars.setPropertyList(converter.getPropertyList());
			// A single EditMultipleVariables carrying the converter's whole property list is
			// appended to the installer's pre-install actions.
			dimReference.getInstaller().getPreInstallActions().add(setRuntimeVars);

			//...And pre-uninstall actions
			warnings = converter.getWarnings();
			preUninstallActions = converter.getPreUninstallActions();
			// Pre-uninstall actions are appended in the order the converter returned them.
			for(int i=0;i<preUninstallActions.size();i++)
				dimReference.getInstaller().getPreUninstallActions().add(preUninstallActions.get(i));

			// Display warnings
			if (warnings.size() > 0)
			{
				buildServices.logMessage(installPiece,"WarningsLogged");
				// The header message is logged once, then one BuildWarning per warning string.
				for (int iter = 0; iter < warnings.size(); iter++)
				{
					buildServices.logMessageWithValue(installPiece,"BuildWarning", (String)warnings.get(iter));
				}
			}
		}

		catch (ZeroGUnsupportedElementException e)
		{
			buildServices.logException(installPiece,"UnsupportedElementException",e);
		}
		catch (DimException e)
		{
			buildServices.logException(installPiece,"DimException",e);
		}

	}


  /**
   * Depth-first walk: with install parents F1 and F2, a component C that has a child D makes both
   * C and D install children of F1 and of F2.
   */
  private void propagateInstallParents(InstallPiece piece, DIMReference parent)
  {
    Enumeration enum1 = parent.getInstallParents();
    while (enum1 != null && enum1.hasMoreElements())
    {
      ((InstallPiece)enum1.nextElement()).addInstallChild(piece);
    }
    Enumeration pieces = piece.getVisualChildren();
    if (pieces != null)
    {
      while (pieces.hasMoreElements())
      {
        propagateInstallParents((InstallPiece)pieces.nextElement(), parent);
      }
    }
  }

  /**
   * Builds the localized message with the element name substituted for its token and always
   * throws.
   */
  private void throwUnsupportedElement(String elementName) throws ZeroGUnsupportedElementException
  {
    IAStatement myMsg = new IAStatement(IAResourceBundle.getValue("Designer.DIMProcessor.unsupportedElement"));
    myMsg.replaceToken("#ELEMENT_NAME#",elementName);
    throw (new ZeroGUnsupportedElementException(myMsg.toString()));
  }


}
