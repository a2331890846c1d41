/*
 * Prints a configurable text to standard error as an installer action, both when installing and
 * when uninstalling. The text is stored raw, and variables are substituted only when it is read
 * through getTheString, which installSelf uses; the designer label from getVisualNameSelf uses the
 * raw text. Static initialization loads the label strings from the resource bundle and then
 * registers the class with ActionRegistry under that label and an icon path. Display and install
 * permission both depend on the PRINT_TO_CONSOLE feature flag.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.GeneralAction;
import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.IAStatusLog;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.uninstall.UninstallService;
import com.zerog.util.IAResourceBundle;

import unnamed.ActionRegistry;
import unnamed.ZeroGFeatures;
import unnamed.SortComparisonObject;

public class PrintToConsole extends GeneralAction implements UninstallService {
	public static long permissionFlags;
	static {
		permissionFlags = ZeroGFeatures.PRINT_TO_CONSOLE;
	}
	public static final String visualNamePrefix;
	public static final String noTextMessage = IAResourceBundle.getValue("Designer.Action.PrintToConsole.noTextSpecified");
	public static final String visualName;
	/**
	 * Raw text as set by the designer or script; variable references in it are resolved only on
	 * read.
	 */
	public String theString;


	public PrintToConsole() {
		theString = "";
	}


	/**
	 * @return java.lang.String[]
	 */
	public static String[] getSerializableProperties() {
		return new String[]{"theString"};
	}


	public String getVisualNameSelf() {
		// Only the first line is shown. For "Hello\nWorld", loc is 5 and the label is prefix +
		// "Hello...". A text that starts with a newline gives prefix + "...", and null or blank
		// text falls through to the no-text message.
		int loc = theString == null ? -1 : theString.indexOf("\n");
		if (loc != -1) {
			String newString = theString.substring(0, loc);
			return visualNamePrefix + newString + "...";
		}
		else {
			if (theString == null || theString.trim().equals("")) {
				return visualNamePrefix + noTextMessage;
			}
			return visualNamePrefix + theString;
		}
	}


	/**
	 * @return int
	 */
	public int getUninstallSequenceNum() {
		return 3000;
	}


	/**
	 * @param winOSPath String
	 * @return long
	 */
	public long getEstimatedTimeToUninstall(String winOSPath) {
		return 1;
	}


	/**
	 * @param winOSString String
	 * @return java.lang.String[]
	 */
	public String[] uninstall(String winOSString) {
		// Prints the argument rather than the configured text. The status is added to the shared
		// IAStatusLog here, whereas installSelf hands its status back to the caller.
		System.err.println(winOSString);
		IAStatus tmp = new IAStatus(this, 99);
		tmp.setReportLevel(-3);
		IAStatusLog.getInstance().addStatus(tmp);
		String[] returnVars = new String[0];
		return returnVars;
	}


	/**
	 * @param winOSDirName String
	 * @return java.lang.String
	 */
	public String getUninstallDisplayName(String winOSDirName) {
		return null;

	}


	public int getUninstallSortType() {
		return 0;
	}

	public SortComparisonObject createSortComparisonObject() {
		return null;
	}


	public String getUninstallFilePath(String winOSPath) {
		return null;
	}


	/**
	 * @param theString String
	 */
	public void setTheString(String theString) {
		this.theString = theString;
	}


	/**
	 * @return java.lang.String
	 */
	public String getTheString() {
		// Substitution runs on every call, so the result follows the current variable values.
		return InstallPiece.variableFacade.substitute(theString);
	}


	/**
	 * @return com.zerog.ia.installer.IAStatus
	 */
	public IAStatus installSelf() throws Exception {
		System.err.println(getTheString());
		IAStatus tmp = new IAStatus(this, 99);
		tmp.setReportLevel(-3);
		return tmp;
	}


	/**
	 * @return boolean
	 */
	public static boolean canBePreAction() {
		return true;
	}


	/**
	 * @return boolean
	 */
	public static boolean canBeUninstallAction() {
		return true;
	}


	/**
	 * @return boolean
	 */
	public static boolean canBePostAction() {
		return true;
	}


	/**
	 * @return boolean
	 */
	public static boolean canBePreUninstallAction() {
		return true;
	}


	/**
	 * @return boolean
	 */
	public static boolean canBePostUninstallAction() {
		return true;
	}


	/**
	 * @return boolean
	 */
	public static boolean canBeDisplayed() {
		// Same check as hasInstallPermissions; both read the static permissionFlags set in the
		// first static block.
		return ZeroGFeatures.isFeatureEnabled(permissionFlags);
	}


	/**
	 * @return boolean
	 */
	public boolean hasInstallPermissions() {
		return ZeroGFeatures.isFeatureEnabled(permissionFlags);
	}


	public String[] getExternalizedProperties() {
		return new String[]{"TheString"};
	}
	static Class actionClass;

	static {
		visualNamePrefix = IAResourceBundle.getValue("Designer.Action.PrintToConsole.visualName") + ": ";
		visualName = IAResourceBundle.getValue("Designer.Action.PrintToConsole.visualName");
		// Must follow the two assignments above, since register receives visualName.
		ActionRegistry.register(actionClass = loadClass("com.zerog.ia.installer.actions.PrintToConsole"), visualName, "com/zerog/ia/designer/images/actions/PrintToConsole.png");
	}

	public static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw (NoClassDefFoundError) (new NoClassDefFoundError()).initCause(e);
		}
	}
}
