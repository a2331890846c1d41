/*
 * Checks a RunSQLScriptAction at build time and adds its script files to the build. Basic checks
 * run in order: server type, then at least one script, then a delimiter for each script given. The
 * first one that fails logs an error and returns. Otherwise the server data for the type decides
 * which connection fields must be filled, and at most one missing field is logged without stopping
 * the build. Script files of type 0 are then checked for existence and added. The uninstall script
 * is also registered as a merge-module file or as a target file, depending on merge mode.
 */
package com.zerog.ia.builder;

import com.zerog.ia.installer.BuildServices;
import com.zerog.ia.installer.Builder;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.db.RunSQLScriptAction;
import com.zerog.ia.installer.util.ZGPathManager;

import java.io.File;

import unnamed.ZeroGDatabaseServerData;
import unnamed.ZeroGDatabaseTypes;
import unnamed.PathUtil;

public class RunSQLScriptActionBuilder implements Builder
{
  public void build(BuildServices buildServices, InstallPiece installPiece)
  {
    // The caller must pass a RunSQLScriptAction; the cast is not guarded.
    RunSQLScriptAction action = (RunSQLScriptAction)installPiece;
    File installScript = null, uninstallScript = null;

    // Perform validations
    if(action.getConnectionSettings().getServerType().equals(""))
		{
			// An empty server type ends the build of this action at once, so no script file is
			// added.
			buildServices.logError(installPiece,"serverTypeNotSpecified");
			return;
		}
    else if(action.getInstallScript().equals("") && action.getUninstallScript().equals(""))
    {
			// Only when both install and uninstall scripts are empty does this fail; one of them
			// is enough.
			buildServices.logError(installPiece,"noScriptsSpecified");
			return;
    }
    else if(!action.getInstallScript().equals("") && action.getInstallScriptDelimiter().equals(""))
    {
			// A delimiter is only required for a script that is given: with an install script set
			// and no uninstall script, only this check can fire.
			buildServices.logError(installPiece,"installScriptDelimiterNotSpecified");
			return;
    }
    else if(!action.getUninstallScript().equals("") && action.getUninstallScriptDelimiter().equals(""))
    {
			buildServices.logError(installPiece,"uninstallScriptDelimiterNotSpecified");
			return;
    }
    else
		{
			// Load the data for the server type specified
			ZeroGDatabaseTypes dbstc = new ZeroGDatabaseTypes();
			// The returned server data drives the required-field chain below.
			ZeroGDatabaseServerData data = ZeroGDatabaseTypes.getServerData(action.getConnectionSettings().getServerType());

      // Validate the server connection properties based on the data for this server
			if(data.requiresServerPath() && action.getConnectionSettings().getServerPath().equals(""))
			{
				// These connection checks form one else-if chain, so only the first missing field
				// is logged, and no return follows, so script files are still checked and added.
				buildServices.logError(installPiece,"serverPathNotSpecified");
			}
			else if(data.requiresServerPort() && action.getConnectionSettings().getServerPort().equals(""))
			{
				buildServices.logError(installPiece,"serverPortNotSpecified");
			}
			else if(data.requiresUsername() && action.getConnectionSettings().getUsername().equals(""))
			{
				buildServices.logError(installPiece,"usernameNotSpecified");
			}
			else if(data.requiresPassword() && action.getConnectionSettings().getPassword().equals(""))
			{
				buildServices.logError(installPiece,"passwordNotSpecified");
			}
			else if(data.requiresDatabaseName() && action.getConnectionSettings().getDatabaseName().equals(""))
			{
				buildServices.logError(installPiece,"databaseNotSpecified");
			}
			else if(data.requiresJdbcDriverClass() && action.getConnectionSettings().getJdbcDriverClass().equals(""))
			{
				buildServices.logError(installPiece,"jdbcDriverClassNotSpecified");
			}
			else if(data.requiresConnectionString() && action.getConnectionSettings().getCustomConnectionString().equals(""))
			{
				buildServices.logError(installPiece,"connectionStringNotSpecified");
			}
			else if(!action.getConnectionSettings().getCustomDriverSettings() && !action.getConnectionSettings().defaultDriversExist(data))
			{
				// Unless custom driver settings are chosen, the default drivers for this server
				// data must exist.
				buildServices.logError(installPiece,"defaultDriversNotExist");
			}
		}

		// Verify that the script file specified for install actually exists (type 0: script in a file).
    if(action.getInstallScriptType()==0 && !action.getInstallScript().equals(""))
    {
      // Test the file
      String path = new File (ZGPathManager.getInstance().getSubstitutedFilePath(action.getInstallScriptSourceDirectory()),
                     action.getInstallScriptResourceFile()).getAbsolutePath();
      // The source directory goes through path substitution before the file name is joined to it.
      installScript = new File(path);
      if(!installScript.exists())
      {
         buildServices.logError(installPiece,"installScriptNotFound");
      }
      else
      {
         // The script is added under its resource path after normalization.
         buildServices.addFile(installScript,PathUtil.normalizePath(action.getInstallScriptResourcePath(),null));
      }
    }

		// Verify that the script file specified for uninstall actually exists (type 0: script in a file).
    if(action.getUninstallScriptType()==0 && !action.getUninstallScript().equals(""))
    {
      // Test the file
      String sourceFile = new File (ZGPathManager.getInstance().getSubstitutedFilePath(action.getUninstallScriptSourceDirectory()),
                     action.getUninstallScriptResourceFile()).getAbsolutePath();

      // The target path joins the resource path as stored, unsubstituted, with the file name; it
      // is used only outside merge mode.
      String targetFile = action.getUninstallScriptResourcePath()+File.separator+
                          action.getUninstallScriptResourceFile();

      File f = new File(sourceFile);
      File g = new File(targetFile);
			if(f.exists())
			{
				// In merge mode the script is added both as a normal file and as a merge-module
				// file; otherwise it is added and its target path is registered.
				if(ZGPathManager.getInstance().isMergeModeActive())
				{
					buildServices.addFile(f,PathUtil.normalizePath(action.getUninstallScriptResourcePath(),null));
					buildServices.addMergeModuleFile(f,PathUtil.normalizePath(action.getUninstallScriptResourcePath(),null));
				}
				else
				{
					buildServices.addFile(f,PathUtil.normalizePath(action.getUninstallScriptResourcePath(),null));
					buildServices.addTargetFile(g);
				}
			}
			else
         buildServices.logError(installPiece,"uninstallScriptNotFound");
    }
  }
}
