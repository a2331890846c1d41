/*
 * Builds the plain-text summary shown by a console installer step: product name, install
 * directory, shortcut folder, chosen install set, chosen components, Java VM location,
 * user-defined fields and disk space, each behind its own toggle. getSummary reads installer
 * variables through variableFacade and appends each enabled section in a fixed order as a heading,
 * a newline plus four spaces, the value, and a blank line. The same fieldList is read by
 * getSummary, walked by the reference-ID handler, and searched and rewritten in place by the
 * design-time variable search. A static block registers the class with ActionRegistry when it is
 * loaded.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.ConsoleBasedAAMgr;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.util.PropertyData;
import com.zerog.ia.installer.util.VariablePropertyDataNonBiDi;
import com.zerog.ia.script.AbstractScriptObject;
import com.zerog.util.CheckDiskSpaceUtil;
import com.zerog.util.IAResourceBundle;

import java.beans.Beans;
import java.io.File;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Enumeration;
import java.util.Vector;

import unnamed.AssertUtil;
import unnamed.Platform;
import unnamed.FileUtil;
import unnamed.ActionRegistry;

public class InstallSummaryConsole extends InstallConsoleAction
{
  /**
   * Shared by every instance; used as the prefix in getVisualNameSelf and as the name given to
   * ActionRegistry.
   */
  public static final String visualName = IAResourceBundle.getValue("Designer.Action.InstallSummaryConsole.visualName");

  public String title = IAResourceBundle.getValue("InstallSummaryConsole.title");

  public String stepPrompt = IAResourceBundle.getValue("InstallSummary.stepPrompt");

  private boolean showProductName   = true;
  private boolean showInstallDir    = true;
  private boolean showShortcutDir   = true;
  private boolean showInstallSets  = false;
  private boolean showInstallBundles = false;
  private boolean showJREDir        = false;
  private boolean showDiskSpace     = true;
  /**
   * Zero keeps the byte counts from CheckDiskSpaceUtil and prints whole numbers; any other value
   * is passed to convertToUnit and printed with up to two decimals.
   */
  private int diskSpaceUnit         = 0;

  /**
   * Holds PropertyData entries printed after the fixed sections; setFieldList may set it to null,
   * so each reader checks for null first.
   */
  private Vector fieldList = new Vector();

  /**
   * Static, so one instance is shared by all summaries; getSummary builds a fresh one whenever the
   * disk space section is produced.
   */
  private static CheckDiskSpaceUtil diskSpaceUtil;

  public InstallSummaryConsole() {
      super();
      setInstallConsoleClassName("com.zerog.ia.installer.consoles.InstallSummaryConsoleUI");
  }

  public String getSummary() {
    StringBuffer summary = new StringBuffer();

    if (showProductName)
    {
      summary.append(IAResourceBundle.getValue("InstallSummaryUI.productName"));
      summary.append("\n    ");
      summary.append(variableFacade.substitute("$PRODUCT_NAME$"));
      summary.append("\n\n");
    }

    if (showInstallDir)
    {
      String installDir = FileUtil.getDisplayPath(
        new File(variableFacade.substitute("$USER_INSTALL_DIR$"))
      );

      summary.append(IAResourceBundle.getValue("InstallSummaryUI.installDirectory"));
      summary.append("\n    ");
      summary.append(installDir);
      summary.append("\n\n");
    }

    if (showShortcutDir)
    {
      String shortcutDir = variableFacade.substitute("$USER_SHORTCUTS$");
      // A shortcut value that begins or ends with the substituted $DO_NOT_INSTALL$ text is
      // collapsed to exactly that text, so the equality test below prints the localized "do not
      // install" label instead of a path.
      if (shortcutDir.startsWith(variableFacade.substitute("$DO_NOT_INSTALL$")) || shortcutDir.endsWith(variableFacade.substitute("$DO_NOT_INSTALL$")))
      {
        shortcutDir = variableFacade.substitute("$DO_NOT_INSTALL$");
      } else {
        shortcutDir = FileUtil.getDisplayPath(
          new File(shortcutDir)
        );
      }

      // Short-file-name platforms are tested together with Mac OS X and before Windows, so they
      // get the Mac heading.
      if (Platform.SHORT_FILE_NAMES || Platform.MAC_OS_X)
      {
          // Macos.
          summary.append(IAResourceBundle.getValue("InstallSummaryUI.MacOS.shortcutDirectory"));
      } else if (Platform.WINDOWS)
      {
          // Win32.
          summary.append(IAResourceBundle.getValue("InstallSummaryUI.Win32.shortcutDirectory"));
      } else
      {
          // Unix.
          summary.append(IAResourceBundle.getValue("InstallSummaryUI.Unix.shortcutDirectory"));
      }

      summary.append("\n    ");

        if (shortcutDir.equals(variableFacade.substitute("$DO_NOT_INSTALL$")))
            summary.append(IAResourceBundle.getValue("Designer.FolderConstants.doNotInstall")); 
        else
            summary.append(shortcutDir);
        summary.append("\n\n");
    }

    if (showInstallSets)
    {
        String chosenInstallationFeature = installer.getSetToInstall().getVisualNameSelf();
        // The internal name of the custom install set is swapped for a localized label before
        // display.
        if(chosenInstallationFeature.equals("zg_custominstallsetname"))
            chosenInstallationFeature = IAResourceBundle.getValue("InstallSummaryUI.userDefinedCustomInstallSet");
        summary.append(IAResourceBundle.getValue("InstallSummaryUI.chosenInstallationFeature"));
        summary.append("\n    ");
        summary.append(chosenInstallationFeature);
        summary.append("\n\n");
    }

    if (showInstallBundles)
    {
        Enumeration aChosenInstallationComponent = selectedBundles();
        // Starts as null so the first name gets no separator; later names are joined with ",\n
        // ". For components A and B this gives "A,\n    B", while an empty enumeration leaves null
        // and prints an empty line.
        String chosenInstallationComponents = null;
        while (aChosenInstallationComponent.hasMoreElements())
        {
            chosenInstallationComponents = (chosenInstallationComponents==null ? "" : chosenInstallationComponents + ",\n    ") + ((InstallPiece)aChosenInstallationComponent.nextElement()).getVisualNameSelf();
        }
        summary.append(IAResourceBundle.getValue("InstallSummaryUI.chosenInstallationComponents"));
        summary.append("\n    ");
        summary.append(chosenInstallationComponents == null ? "" : chosenInstallationComponents);
        summary.append("\n\n");
    }

    if (showJREDir)
    {
      // Only the heading depends on whether the bundled VM is installed; $JAVA_HOME$ is printed in
      // both cases.
      String key = installer.shouldInstallBundledVM()
        ? "InstallSummaryUI.javaVMInstallation1"
        : "InstallSummaryUI.javaVMInstallation2";
      String jreDir = variableFacade.substitute("$JAVA_HOME$");

      summary.append(IAResourceBundle.getValue(key));
      summary.append("\n    ");
      summary.append(jreDir);
      summary.append("\n\n");
    }

    if (fieldList != null)
      {
	int sizeOfFieldList = fieldList.size();
	PropertyData propertyData = null;
	for (int i = 0; i < sizeOfFieldList; i++)
	{
	  propertyData = (PropertyData)(fieldList.elementAt(i));
	  // The field name passes through variable substitution, but the value is appended exactly as
	  // stored.
	  summary.append(variableFacade.substitute(propertyData.getPropertyName()));
	  summary.append("\n    ");
	  summary.append(propertyData.getPropertyValue());
	  summary.append("\n\n");
	}
      }

    // Shown only when the toggle is on and the platform does not skip the disk check, unless
    // forceDiskSpaceCheck overrides the skip.
    if (showDiskSpace && (!Platform.skipDiskSpaceCheck() || Platform.forceDiskSpaceCheck))
    {
      diskSpaceUtil = new CheckDiskSpaceUtil(installer.getSetToInstall(),installer.vmSize());
      // A result of -1 means free space is unknown; it is left unconverted so the -1 test below
      // still matches and the alert label is printed instead of a number.
      double freeSpace = diskSpaceUtil.getFreeSpace(variableFacade.substitute("$USER_INSTALL_DIR$"), false);
      double requiredSpace = diskSpaceUtil.getRequiredSpace();
      if(diskSpaceUnit != 0)
      {
	  if (freeSpace != -1) freeSpace = diskSpaceUtil.convertToUnit(diskSpaceUnit, freeSpace);
	  requiredSpace = diskSpaceUtil.convertToUnit(diskSpaceUnit, requiredSpace);
      }

      String unitLabel = diskSpaceUtil.getUnitLabel();

      NumberFormat numberFormat;
      if (diskSpaceUnit == 0)
      {
        // With "#,###" a value of 1234567.8 prints as "1,234,568"; with "#,###.##" it prints as
        // "1,234,567.8".
        numberFormat = new DecimalFormat("#,###");
      } else {
        numberFormat = new DecimalFormat("#,###.##");
      }

      summary.append(IAResourceBundle.getValue("InstallSummaryUI.diskspace"));
      summary.append("\n    ");
      summary.append(IAResourceBundle.getValue("InstallSummaryUI.required"));
      summary.append("  ");
      summary.append(numberFormat.format(requiredSpace));
      summary.append(" ");
      summary.append(unitLabel);
      summary.append("\n    ");
      summary.append(IAResourceBundle.getValue("InstallSummaryUI.available"));
      summary.append(" ");

      if(freeSpace!=-1)
      {
        summary.append(numberFormat.format(freeSpace));
        summary.append(" ");
        summary.append(unitLabel);
      }
      else
        summary.append(IAResourceBundle.getValue("ShortcutLocActionPanel.alertDialog.label"));
    }

    return summary.toString();
  }

  public Vector getFieldList() {
    return fieldList;
  }

  /**
   * Stores the given vector itself, so later changes by the caller show up here; null is accepted.
   */
  public void setFieldList(Vector newFieldList) {
    fieldList = newFieldList;
  }

  /**
   * Resets or releases the reference IDs of the field list entries.
   */
  public void handleDataObjectsReferenceIDs(int mode){
    // Mode 0 resets each entry's reference ID and any other mode releases it; every entry must be
    // an AbstractScriptObject or the cast fails.
    super.handleDataObjectsReferenceIDs(mode);

    if (fieldList != null) {
      Enumeration fieldListElements = fieldList.elements();
      while (fieldListElements.hasMoreElements()) {
        AbstractScriptObject field = (AbstractScriptObject)fieldListElements.nextElement();
        if (mode == 0)
          field.resetReferenceID();
        else
          field.releaseReferenceID();
      }
    }
  }

  public void setTitle(String s)
  {
    title = s;
  }

  public String getTitle()
  {
    // The title is stored raw and substituted on every read, so variables resolve to their values
    // at display time.
    return variableFacade.substitute(title);
  }

  public void setStepPrompt(String s)
  {
    stepPrompt = s;
  }

  public String getStepPrompt()
  {
    return variableFacade.substitute(stepPrompt);
  }

  public void setShowProductName(boolean b)
  {
    showProductName = b;
  }

  public boolean getShowProductName()
  {
    return showProductName;
  }

  public void setShowInstallDir(boolean b)
  {
    showInstallDir = b;
  }

  public boolean getShowInstallDir()
  {
    return showInstallDir;
  }

  public void setShowShortcutDir(boolean b)
  {
    showShortcutDir = b;
  }

  public boolean getShowShortcutDir()
  {
    return showShortcutDir;
  }

  public void setShowInstallSets(boolean b)
  {
    showInstallSets = b;
  }

  public boolean getShowInstallSets()
  {
    return showInstallSets;
  }
  public void setShowInstallBundles(boolean b)
  {
    showInstallBundles= b;
  }
  public boolean getShowInstallBundles()
  {
    return showInstallBundles;
  }
  public void setShowJREDir(boolean b)
  {
    showJREDir = b;
  }

  public boolean getShowJREDir()
  {
    return showJREDir;
  }

  public void setShowDiskSpace(boolean b)
  {
    showDiskSpace = b;
  }

  public boolean getShowDiskSpace()
  {
    return showDiskSpace;
  }

  /**
   * This action is refused as a post-install, pre-uninstall and post-uninstall action by these
   * static checks.
   */
  static public boolean canBePostAction()
  {
    return false;
  }

  public String getVisualNameSelf()
  {
    String titleName = getTitle();
    // A null or blank substituted title falls back to the default, giving for example "visualName:
    // defaultTitle".
    if (titleName == null || titleName.trim().equals("")) {
	titleName = InstallConsoleAction.defaultTitle;
    }
    return visualName + ": " + titleName;
  }

  public String[] getExternalizedProperties()
  {
    // Only the text-bearing properties are listed here, while getSerializableProperties also
    // includes the display toggles and the disk space unit.
    return new String[] { "title",
			  "stepPrompt",
			  "fieldList",
		      };
  }

  static public String[] getSerializableProperties()
  {
    return new String[] { "title",
                          "stepPrompt",
                          "showProductName",
                          "showInstallDir",
                          "showShortcutDir",
                          "showInstallSets",
			  "showInstallBundles",
                          "showJREDir",
                          "showDiskSpace",
                          "diskSpaceUnit",
                          "fieldList"
                        };
  }

  private Enumeration selectedBundles(){
    Enumeration bundlesEnum;
    // Prefers the components picked on the console feature selection panel; with no manager or no
    // panel it falls back to the bundles of the install set. A present panel must return a
    // non-null vector, which AssertUtil checks.
    if (ConsoleBasedAAMgr.getInstance() != null && ConsoleBasedAAMgr.getInstance().getFeatureSelectionPanel() != null) {
	Vector selectedBundles =
	    ConsoleBasedAAMgr.getInstance().getFeatureSelectionPanel().getSelectedBundles();
	AssertUtil.notNull("found a feature selection panel but no bundles selected", selectedBundles);
	bundlesEnum = selectedBundles.elements();
    } else {
	bundlesEnum =
	    installer.getSetToInstall().getInstallBundles();
    }
    return bundlesEnum;

  }

  static public boolean canBePreUninstallAction()
  {
    return false;
  }

  static public boolean canBePostUninstallAction()
  {
    return false;
  }

    /**
     * Returns true if a variable appears in the piece for the
     * name or value.  Replaces the matched strings if desired.
     */
    public boolean isVariablePresentInInstallPiece(String variableName,
	    boolean ignoreCase,
	    boolean searchVariableValue,
	    boolean doReplace,
		String replaceWith)
    {
        // Outside design time the search is skipped entirely and nothing is replaced.
        if (!(Beans.isDesignTime()))
        {
            return (false);
        }
        String searchString = null;

        boolean isInPiece = false;

        // names that already contain a dollar sign are not searched
        if (variableName.indexOf(new String("$")) > -1)
        {
            return (false);
        }

        searchString = new String(variableName);

        // For case-insensitive matching both the search text and each name and value are
        // upper-cased, while the original variableName is still what goes to the superclass.
        if (ignoreCase)
	    searchString = searchString.toUpperCase();

				//check if piece itself contains the variable
        isInPiece = super.isVariablePresentInInstallPiece(variableName,ignoreCase,searchVariableValue,doReplace,replaceWith);

        // now check the names and values of the field list entries
        String propertyName, propertyValue;
        Vector fieldList = getFieldList();
        PropertyData pd;
        PropertyData pdNew;
        int k;
	boolean replaceValue, replaceName;
        for (int i = 0; (fieldList != null && i < fieldList.size()); i++)
	{
	    replaceValue = false;
	    replaceName = false;
	    pd = null;

	    // Entries of another PropertyData type are copied into a VariablePropertyDataNonBiDi with
	    // an empty comment, and that copy is what gets recorded as a reference.
	    if (fieldList.get(i) instanceof VariablePropertyDataNonBiDi)
	    {
		pd = (VariablePropertyDataNonBiDi) fieldList.get(i);
	    }
	    else
	    {
		PropertyData fieldListPD = (PropertyData) fieldList.elementAt(i);
		pd = new VariablePropertyDataNonBiDi();
		pd.setPropertyComment("");
		pd.setPropertyName(fieldListPD.getPropertyName());
		pd.setPropertyValue(fieldListPD.getPropertyValue());
	    }

	    propertyName = pd.getPropertyName();
	    propertyValue= pd.getPropertyValue();

	    // Whatever the value of searchVariableValue, both name and value are tested, and a match
	    // in both adds the same entry to the references twice.
	    if (searchVariableValue)
	    {
		if (ignoreCase)
		{
		    if ( propertyValue != null && propertyValue.toUpperCase().indexOf(searchString) >= 0)
		    {
			getVariableReferencesOfPiece().add(pd);
			replaceValue = true;
		    }
		    if ( propertyName != null && propertyName.toUpperCase().indexOf(searchString) >= 0)
		    {
			getVariableReferencesOfPiece().add(pd);
			replaceName = true;
		    }
		}
		else
		{
		    if ( propertyValue != null && propertyValue.indexOf(searchString) >= 0)
		    {
			getVariableReferencesOfPiece().add(pd);
			replaceValue = true;
		    }
		    if ( propertyName != null && propertyName.indexOf(searchString) >= 0)
		    {
			getVariableReferencesOfPiece().add(pd);
			replaceName = true;
		    }
		}
	    }
				else
		{
		    if (ignoreCase)
		    {
			if (propertyValue!= null && propertyValue.toUpperCase().indexOf(searchString) >= 0)
			{

			    getVariableReferencesOfPiece().add(pd);
			    replaceValue = true;
			}
			if (propertyName!= null && propertyName.toUpperCase().indexOf(searchString) >= 0)
			{

			    getVariableReferencesOfPiece().add(pd);
			    replaceName = true;
			}
		    }
		    else
		    {
			if ( propertyValue != null && propertyValue.indexOf(searchString) >= 0)
			{
			    getVariableReferencesOfPiece().add(pd);
			    replaceValue = true;
			}
			if ( propertyName != null && propertyName.indexOf(searchString) >= 0)
			{
			    getVariableReferencesOfPiece().add(pd);
			    replaceName = true;
			}
		    }

		}

				//Check if we need to do any replacement at all....
				if ((replaceValue || replaceName) && doReplace)
				{

		    // The new entry rewrites only the part that matched, copies the other part unchanged
		    // and keeps the old comment.
		    pdNew = new VariablePropertyDataNonBiDi();

		    if (replaceName && replaceValue)
		    {
		        pdNew.setPropertyName(replaceVariableReferences(pd.getPropertyName(), searchString, replaceWith, ignoreCase));
			pdNew.setPropertyValue(replaceVariableReferences(pd.getPropertyValue(), searchString, replaceWith, ignoreCase));
		    }
		    else if ((replaceName && !replaceValue))
		    {
			pdNew.setPropertyName(replaceVariableReferences(pd.getPropertyName(), searchString, replaceWith, ignoreCase));
			pdNew.setPropertyValue(pd.getPropertyValue());
		    }
		    else if (!replaceName && replaceValue)
		    {
			pdNew.setPropertyName(pd.getPropertyName());
			pdNew.setPropertyValue(replaceVariableReferences(pd.getPropertyValue(), searchString, replaceWith, ignoreCase));
		    }

		    pdNew.setPropertyComment(pd.getPropertyComment());

		    // A converted copy is not found by indexOf, so position i is used; removing then
		    // inserting at the same index keeps the list size, so the loop index stays valid.
		    k = fieldList.indexOf(pd);
		    // a converted copy is not in the list itself
		    if (k < 0)
			k = i;
		    fieldList.remove(k);
		    fieldList.add(k, pdNew);
		}
	    }

	    // Reports a hit if the superclass found one or if the reference list of the piece holds
	    // any entries.
	    return isInPiece || (getVariableReferencesOfPiece()!=null && getVariableReferencesOfPiece().size()>0);
	}

	/**
	 * Utility routine for replacing variable references in a string
	 */
	private String replaceVariableReferences(String line,String searchString, String replaceWith, boolean ignoreCase )
	{
	    int myIndex;
	    String myLine = null, pre = null, post = null;

	    myLine = line;
	    String searchLine = myLine;

	    if (ignoreCase)
	    {
		searchLine = myLine.toUpperCase();
	    }

	    // Positions found in the upper-cased copy are used to cut the original text.
	    myIndex = searchLine.indexOf(searchString);
	    int searchStringLength = searchString.length();
	    while (myIndex >= 0)
	    {
		pre = myLine.substring(0, myIndex);
		post = myLine.substring(myIndex + searchStringLength, myLine.length());

		//check to see if would make sense to remove the $ signs.
		replaceWith = stripVariableDelimiters(pre, post, replaceWith);

		// Example: line "$FOO$/bin", search "FOO", replacement "$BAR$" gives pre "$" and post
		// "$/bin", the delimiters are stripped, and the result is "$BAR$/bin".
		myLine = pre + replaceWith + post;
		searchLine = ignoreCase ? myLine.toUpperCase() : myLine;

		// Searching again from the end of the inserted text keeps a replacement that contains the
		// search text from being matched again.
		myIndex = searchLine.indexOf(searchString, pre.length() + replaceWith.length());
	    }
	    return myLine;
	}

	private String stripVariableDelimiters(String pre, String post, String replaceWith)
	{
	    String strippedString;

	    // Strips only when the match is already wrapped in dollar signs and the replacement
	    // carries its own, so "$" + "$BAR$" + "$" never becomes "$$BAR$$".
	    if ((pre.endsWith("$") && post.startsWith("$")) && (replaceWith.endsWith("$") && replaceWith.startsWith("$")))
	    {
		strippedString = replaceWith.substring(1, replaceWith.length());
		strippedString = strippedString.substring(0, strippedString.length() - 1);
		return strippedString;
	    }
	    else
	    {
		return replaceWith;
	    }
	}
    public int getDiskSpaceUnit()
  {
    return diskSpaceUnit;
  }

  /**
   * No range check is made; the value goes straight to convertToUnit when the summary is built.
   */
  public void setDiskSpaceUnit(int unit)
  {
    diskSpaceUnit = unit;
  }
/**
 * Loads a class by name and turns a missing class into NoClassDefFoundError, keeping the original
 * exception as the cause.
 */
public static Class class$(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
      }
   }

    public static Class installSummaryConsoleClass;

static {
      // The field is null on first load, so it is filled through class$ before the class is
      // registered with its visual name and console icon.
      Class consoleClass = installSummaryConsoleClass;
      if (consoleClass == null) {
         consoleClass = installSummaryConsoleClass = class$("com.zerog.ia.installer.actions.InstallSummaryConsole");
      }

      ActionRegistry.register(consoleClass, visualName, "com/zerog/ia/designer/images/actions/consoleIcon.png");
   }
}
