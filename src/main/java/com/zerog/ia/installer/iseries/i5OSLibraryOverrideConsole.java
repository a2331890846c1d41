/*
 * Console install step for overriding library names. Its title, prompt, extra text and list of
 * library names are stored raw and returned with installer variables substituted.
 * setupOverrideLibraries splits a space-separated name list into upper-cased overrideLibraries and
 * a parallel activeLibraries copy. replaceLibrary writes a chosen new name to three places: a
 * system property "os400.libname.<LIB>", the shared i5OSLibraryBaseOverride table that i5OSLibrary
 * consults when resolving targets, and the matching activeLibraries slot. The console UI is a
 * separate class named in the constructor.
 */
package com.zerog.ia.installer.iseries;

import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.actions.InstallConsoleAction;
import com.zerog.util.IAResourceBundle;
import com.zerog.util.zip.ZipCreator;

import java.util.StringTokenizer;

import unnamed.ActionRegistry;
import unnamed.ZeroGFeatures;
import unnamed.DebugLog;

public class i5OSLibraryOverrideConsole extends InstallConsoleAction
  implements OS400Action
{

    public static final String visualName = IAResourceBundle.getValue("Designer.iseries.I5OSLibraryOverrideConsole.visualName");
    /**
     * Default texts come from the resource bundle until the setters replace them.
     */
    private String additionalText = IAResourceBundle.getValue("i5OSLibraryOverrideConsole.additionalText");
    private String stepTitle = IAResourceBundle.getValue("i5OSLibraryOverrideConsole.stepTitle");
    private String libraryOverrideNamesAsText = "";
    private String prompt = IAResourceBundle.getValue("i5OSLibraryOverrideConsole.prompt");
    private static final boolean debugEnabled;
    /**
     * Configured names; activeLibraries has the same length and indexes and holds the replacement
     * names.
     */
    private String overrideLibraries[] = new String[0];
    private String activeLibraries[] = new String[0];
    private String description;
    private static String libraryToOverrideVariable;

    public i5OSLibraryOverrideConsole()
    {
        // The console UI class is given by name and is not referenced directly.
        setInstallConsoleClassName("com.zerog.ia.installer.consoles.iseries.i5OSLibraryOverrideConsoleUI");

    }

    public String getVisualNameSelf()
    {
        String visualizationName = getStepTitle();

        // A null or blank title falls back to the default console title, giving "<visualName>:
        // <default title>".
        if(visualizationName == null || visualizationName.trim().equals(""))
            visualizationName = InstallConsoleAction.defaultTitle;

            return (new StringBuilder()).append(visualName).append(": ").append(visualizationName).toString();

    }

    public static boolean canBePreAction()
    {
        return false;
    }

    public static boolean canBePostAction()
    {
        return false;
    }

    public String getTitle()
    {
        return getStepTitle();
    }

    /**
     * Like the other canBe methods here, this returns false: the action is never displayed and
     * cannot be a pre-install, post-install or uninstall action.
     */
    public static boolean canBeDisplayed()
    {
        return false;
    }

    public static boolean canBePreUninstallAction()
    {
        return false;
    }

    public static boolean canBePostUninstallAction()
    {
        return false;
    }

    public void zipCustomCodeSelf(ZipCreator zipcreator)
    {
    }

    public void setPrompt(String prompt)
    {
        this.prompt=prompt;

    }

    public String getPrompt()
    {

        // Substitution happens on every read, so the variable values current at display time are
        // used.
        return InstallPiece.variableFacade.substitute(prompt);


    }


    public static String[] getSerializableProperties()
    {

        return (new String[] {"stepTitle", "prompt", "additionalText", "libraryOverrideNamesAsText"});
    }

    public boolean hasInstallPermissions()
    {
        return ZeroGFeatures.isFeatureEnabled(InstallConsoleAction.installPermission);
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public String getDescription()
    {
        return description;
    }

    public void setOverrideLibraries(String overrideLibraries[])
    {

        // Null becomes an empty list, and each name is upper-cased; a null element throws
        // NullPointerException.
        if(overrideLibraries == null)
            this.overrideLibraries = new String[0];
        else
        {
            this.overrideLibraries = new String[overrideLibraries.length];
            for(int i = 0; i < overrideLibraries.length; i++)
                this.overrideLibraries[i] = overrideLibraries[i].toUpperCase();

        }
        // Rebuilding the copy discards any earlier replacements.
        activeLibraries = new String[this.overrideLibraries.length];
        System.arraycopy(this.overrideLibraries, 0, activeLibraries, 0, this.overrideLibraries.length);

    }

    public String[] getOverrideLibraries()
    {
        // Returns the internal array itself, so changes by the caller reach this object.
        if(overrideLibraries == null)
            return new String[0];
        else
            return overrideLibraries;

    }

    public String[] getExternalizedProperties()
    {

        return (new String[] {"stepTitle", "prompt", "additionalText", "libraryOverrideNamesAsText"});
    }

    public String getLibraryOverrideNamesAsText()
    {
        return InstallPiece.variableFacade.substitute(libraryOverrideNamesAsText);
    }

    public void setStepTitle(String stepTitle)
    {
        this.stepTitle = stepTitle;
    }

    public String getStepTitle()
    {
        return InstallPiece.variableFacade.substitute(stepTitle);
    }

    public void setAdditionalText(String additionalText)
    {
        this.additionalText = additionalText;
    }

    public String getAdditionalText()
    {
        return InstallPiece.variableFacade.substitute(additionalText);
    }

    public void replaceLibrary(String oldLibrary, String targetLibrary)
    {
        // If any argument is null, nothing happens.
        if(overrideLibraries == null || oldLibrary == null || targetLibrary == null)
            return;
        System.out.println((new StringBuilder()).append("i5OSLibraryOverrideConsole: Attempting to replace ").append(oldLibrary).append(" with ").append(targetLibrary).toString());
        boolean replaced = false;
        // The match ignores case and only the first match is replaced. With {LIBA, LIBB},
        // replaceLibrary("liba", "new") sets os400.libname.LIBA=NEW, maps LIBA→NEW and sets
        // activeLibraries[0]=NEW; a name that is not in the list changes nothing.
        String modifiedLibrary = targetLibrary.toUpperCase();
        for(int i = 0; i < overrideLibraries.length && !replaced; i++)
            if(overrideLibraries[i] != null && overrideLibraries[i].equalsIgnoreCase(oldLibrary))
            {

                System.getProperties().put((new StringBuilder()).append("os400.libname.").append(overrideLibraries[i]).toString(), modifiedLibrary);
                i5OSLibraryBaseOverride.putOverride(overrideLibraries[i],modifiedLibrary);
                activeLibraries[i] = modifiedLibrary;
                replaced = true;
            }

    }

    public void setLibraryOverrideNamesAsText(String libraryOverrideNamesAsText)
    {
        this.libraryOverrideNamesAsText = libraryOverrideNamesAsText;
    }
    public int setupOverrideLibraries(String libNames) {
        // StringTokenizer skips runs of spaces, so "LIBA  libb" gives two tokens and no empty
        // entries; a null argument throws NullPointerException.
        java.util.StringTokenizer st = new java.util.StringTokenizer(libNames," ");
        String[] holdOverrideLibs = new String[st.countTokens()];
        
        int j = 0;
        
        
        while (st.hasMoreTokens()) {
            holdOverrideLibs[j] = st.nextToken();
            
            debugLog("in setup for i5OSLibraryOverrideConsole :: list " + holdOverrideLibs[j]);
            
            j++;
        }
        
        
        
        // j equals the token count, so the copy keeps every name.
        String[] libs = new String[j];
        
        for (int i = 0; i < libs.length; i++) {
            libs[i] = holdOverrideLibs[i];
            
            debugLog("in setup :  holdOverrideLibs[j] " + libs[i] + " j : " + i);
        }
        
        setOverrideLibraries(libs);
        // Returns the index of the last library: 1 for two names, -1 for empty or blank input.
        return j-1;
    }
    
    
    private static void debugLog(String str) {
        String traceStr = "";
        traceStr = "debug: " + str;
        DebugLog.debug(traceStr);
    }
    
    public static Class loadClass( java.lang.String s )
  
      {
      try
  
          { return Class.forName( s ); }
  
      catch ( java.lang.ClassNotFoundException x )
  
          { throw (NoClassDefFoundError)new NoClassDefFoundError().initCause( x ); }
      }


  public static Class ownerClass;
  static
  
      {
      // Registered at class load with no icon.
      ActionRegistry.register( ownerClass == null?(ownerClass = loadClass("com.zerog.ia.installer.iseries.i5OSLibraryOverrideConsole")):ownerClass,visualName,null);
      }

    static 
    {
        // Debug mode is on when the system property debug.i5OSLibraryOverrideConsole is set to any
        // value.
        debugEnabled = System.getProperty("debug.i5OSLibraryOverrideConsole") != null;
        libraryToOverrideVariable = "$LibraryToOverride$";
    }
}
