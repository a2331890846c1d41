/*
 * Converts absolute file paths used in a design-time project to and from symbolic access-path
 * forms such as $USER_HOME$/docs, and keeps user-defined access paths in a properties file under
 * the user settings directory. initialize loads saved $IA_PATH_NAME$ entries plus
 * lax.nl.env.IA_PATH_ system properties into the accessPaths list, sorted by descending path, and
 * then computes the built-in user home, home and project entries. getSubstitutedFilePath expands a
 * leading $KEY$ into an absolute path. createPathBasedOnAccessPath and restorePath go the other
 * way: they pick the first matching root from a re-sorted lookup list, or, in merge mode, replace
 * the path with a digest-named entry under $IA_MERGE_RESOURCES$. The project entry holds no path
 * until setProjectFile supplies one through the static instance field.
 */
package com.zerog.ia.designer.util;

import com.zerog.common.java.io.FileUtil;
import com.zerog.common.java.util.PropertiesUtil;
import com.zerog.ia.installer.util.BuildTimeVariableManager;
import com.zerog.ia.installer.util.IAStatement;
import com.zerog.ia.installer.util.Preferences;
import com.zerog.ia.installer.util.ZGPathManager;
import com.zerog.util.IAResourceBundle;

import java.awt.Frame;
import java.beans.Beans;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import unnamed.AlertDialog;
import unnamed.BuildOptions;
import unnamed.DebugLog;
import unnamed.ZeroGFeatures;
import unnamed.FileNames;
import unnamed.GlobalSettings;
import unnamed.FolderChooser;
import unnamed.MD5Digest;
import unnamed.Platform;
import unnamed.RegexPattern;
import unnamed.RegexSyntaxException;
import unnamed.ZGAssert;
import unnamed.ZGUtil;

/**
 * Design-time path manager. Only construction at design time sets up state and registers the
 * static instance that setProjectFile calls back into.
 */
public class ZGDesignTimePathManager extends ZGPathManager
{
    /**
     * Saved user entries keyed as $IA_PATH_NAME$ mapping to an absolute folder, read from and
     * written to preferencesFile.
     */
    private Properties fileProperties;
    /**
     * Access paths taken from lax.nl.env.IA_PATH_ system properties, built on first use by
     * mergedProperties and then reused.
     */
    private Properties environmentProperties;
    /**
     * Built-in values for $USER_HOME$, $IA_RESOURCE_DIR$ and $IA_HOME$, consulted by
     * redirectAccessPath to decide whether a key is already known.
     */
    private Properties defaultProperties;
    /**
     * User and environment entries as PathEntry objects named with surrounding dollars, e.g.
     * $SRC$. Rebuilds leave it sorted by descending path, while storeAccessPath appends without
     * re-sorting.
     */
    private Vector accessPaths;
    /**
     * Entries the user dropped, kept so getSubstitutedFilePath can still expand older references
     * that use their names.
     */
    private Vector removedPaths;
    private PathEntry projectPath;
    private PathEntry iaHomePath;
    private PathEntry userHomePath;
    private File preferencesFile;
    /**
     * Set when a missing-path dialog was shown, so saveProperties knows the chosen or removed
     * entries must be written back.
     */
    private boolean needsSave=false;    
    /**
     * Comment text written at the top of the preferences file on each save.
     */
    private static String propertiesHeader ="@(#)DesignerPaths.properties\n#\n#Source Paths for IAProject Files (*.iap_xml)";
    /**
     * Last instance constructed at design time. The static setProjectFile path updates the project
     * entry through it.
     */
    private static ZGDesignTimePathManager instance = null;
    /**
     * When false, missing saved paths are dropped with a console message instead of prompting, and
     * redirectAccessPath never prompts.
     */
    private boolean interactive = true;
    private boolean initialized = false;
    private boolean templateMode = false;
    /**
     * Folder segment placed after $IA_MERGE_RESOURCES$ in merge-mode names built by
     * buildMergePath.
     */
    private String mergeFolder = "";
    private boolean mergeMode = false;
    /**
     * Value of mergeMode captured by deactivateMergeMode for restoreMergeMode to put back.
     */
    private boolean savedMergeMode = false;
    /**
     * Prefix of every merge-mode path and of the template-mode pattern matched in
     * getSubstitutedFilePath.
     */
    public static final String MERGE_PREPEND_VARIABLE = "$IA_MERGE_RESOURCES$";
    /**
     * Project folder shared by all instances. previousProjectDir lets resetProjectFile undo a
     * single setProjectFile call.
     */
    private static String projectDir = null;
    private static String previousProjectDir = null;
    /**
     * Built-in keys. Their entries are added to the lookup list according to preferences and are
     * excluded from redirection.
     */
    public static final String IA_PROJECT_KEY ="$IA_PROJECT_DIR$";
    public static final String USER_HOME_KEY ="$USER_HOME$";
    public static final String IA_HOME_KEY ="$IA_HOME$";
    /**
     * Lookup list of user entries plus built-ins, re-sorted by getResolvedPaths when cacheDirty is
     * set or no list exists yet.
     */
    private Vector cachedPaths = null;
    private boolean cacheDirty = true;
    /**
     * Static switch: while true, createPathBasedOnAccessPath returns its input unchanged for every
     * instance.
     */
    private static boolean forManifest = false;
    /**
     * Compiled on first use in template mode and shared afterwards.
     */
    private static RegexPattern mergeResourcePattern = null;

    public ZGDesignTimePathManager()
    {
        // Outside design time the fields stay null and only a diagnostic stack trace is printed,
        // so no other method can be used on such an instance.
        if (Beans.isDesignTime())
        {
            removedPaths = new Vector();
            fileProperties = new Properties();
            // Preferences live in <user settings>/preferences/com.zerog.ia.PathManager.properties.
            preferencesFile = new File(DesignerUtil.getUserSettingsDir().getPath() + File.separator + "preferences" + File.separator + "com.zerog.ia.PathManager.properties");
            instance = this;
        }
        else
        {
            System.err.println("ZGDesignTimePathManager(): please report the following to IA Engineering:");
            System.err.println("    attempt to instantiate during install-time.");
            Thread.dumpStack();
        }
    }

    /**
    * This method causes the pathmanager to load any saved data
    * @param interactive if true, the user will be alerted
    * to missing or conflicting paths and allowed to fix the problem,
    * otherwise errors will only be displayed to the Message Console
    */
    public void initialize(boolean interactive)
    {
        // The flag must be stored before initialize runs, because loading saved paths may prompt
        // or silently drop entries depending on it.
        this.interactive = interactive;
        initialize();
    }

    /**
    * This method causes the pathmanager to load any saved data
    */
    public void initialize()
    {
        // Guarded so that only the first call loads. Later calls keep the current in-memory state.
        if (!initialized)
        {
            initialized = true;
            initializePaths(true);
        }
    }

    /**
    * This method causes the pathmanager to load only default paths
    */
    public void initializeDefaults()
    {
        // Does not set initialized, so a later initialize() still loads the saved file and
        // environment entries over these defaults.
        if (!initialized)
        {
            initializePaths(false);
        }
    }

    /**
    * Initializes all the paths
    */
    private void initializePaths(boolean restoredSaved)
    {
        // Order matters. Loading builds accessPaths and may set needsSave through dialogs, the
        // defaults follow, and saveProperties then writes only if a dialog changed something.
        if (Beans.isDesignTime())
        {
            loadPathProperties(restoredSaved);
            initializeDefaultPaths();
            saveProperties();
        }
    }

    /**
    * User home and ia home can be set by the system
    */
    private void initializeDefaultPaths()
    {
        defaultProperties = new Properties();
        String userHome = null;
        // On Windows the USERPROFILE environment value, passed in as the lax.nl.env.USERPROFILE
        // system property, takes precedence over user.home.
        if (Platform.isWindows)
        {
            userHome = System.getProperty("lax.nl.env.USERPROFILE");
        }
        if (userHome == null)
        {
            userHome = System.getProperty("user.home");
        }
        userHome = ZGUtil.normalizePath(userHome,false);
        userHomePath = new PathEntry(USER_HOME_KEY,userHome);
        defaultProperties.put(USER_HOME_KEY,userHome);

        String resourceDir;
        resourceDir = FileNames.getCanonicalPath(GlobalSettings.getResourceDir());
        resourceDir = ZGUtil.normalizePath(resourceDir,false);
        defaultProperties.put("$IA_RESOURCE_DIR$", resourceDir);
        String lrd = System.getProperty("lax.root.install.dir");
        lrd = ZGUtil.normalizePath(lrd,false);

        String ud = System.getProperty("user.dir");
        ud = ZGUtil.normalizePath(ud,false);
        String iaHome = null;
        DebugLog.debug("laxRoot = " + lrd);
        DebugLog.debug("userDir = " + ud);
        // The launcher's root folder is taken as home when it matches the working directory,
        // ignoring case. Otherwise the working directory and then the root folder are checked for
        // the launcher executable, which has a .exe suffix on Windows, .app on macOS and none
        // elsewhere.
        if (lrd != null && lrd.equalsIgnoreCase(ud))
        {
          iaHome = lrd;
          DebugLog.debug("Set iaRoot = " + iaHome);
        }
        else
        {
            DebugLog.debug("laxRoot != userDir");
            String ext ="";
            if (Platform.isWindows)
            {
                ext = ".exe"; 
            }
            else if (Platform.isMacOSX)
            {
                ext = ".app"; 
            }
            if (new File (ud + File.separator+"InstallAnywhere" +ext).exists())
            {
            	iaHome = ud;
            }
            else if (new File (lrd + File.separator+"InstallAnywhere" +ext).exists())
            {
                iaHome = lrd;
            }
        }
        // Falls back to the resource folder's parent, e.g. resource dir /opt/tool/resource gives
        // home /opt/tool.
        iaHome = ZGUtil.normalizePath(iaHome == null ? new File(resourceDir).getParent() : iaHome, false);
        DebugLog.debug("Set iaHome = " + iaHome);
        iaHomePath = new PathEntry(IA_HOME_KEY, iaHome);
        defaultProperties.put(IA_HOME_KEY, iaHome);
        // The project entry starts with no path. updateProjectPath fills it once setProjectFile
        // has run.
        projectPath = new PathEntry(IA_PROJECT_KEY, null);
    }

    /**
     * Reports whether a project folder is currently recorded in the shared static field.
     */
    public static boolean isProjectFileSet()
    {
        if (projectDir == null || projectDir=="")
        {
            return false;
        }
        else
        {
            return true;
        }
    }

    /**
    * This method is called when the current project file is set
    * @param f a File object indicating the current project file
    */
    public void setProjectFile(File f)
    {
        // Remembered so that resetProjectFile can restore the folder that was active before this
        // call.
        previousProjectDir = projectDir;
        projectDir = f.getParent();
        // A bare file name has no parent, so the file system root is used instead.
        if (projectDir == null || projectDir.trim().equals(""))
        {
        		projectDir = File.separator;
        }
        projectDir = FileNames.getCanonicalPath(new File(projectDir));
        projectDir = ZGUtil.normalizePath(projectDir,false);
        // A Windows drive such as C: gets a trailing separator so it denotes the drive root rather
        // than the current folder on that drive.
        if (Platform.isWindows && projectDir.endsWith(":"))
        {
            projectDir += File.separator;
        }
        // For a .iam.zip template archive only the static folder changes. The $IA_PROJECT_DIR$
        // entry keeps pointing at the previous project.
        if (!f.getName().endsWith(".iam.zip"))
        {
            if(instance!=null)
            {
            	instance.updateProjectPath();
	            instance.flagsAccessPathsAsDirty();
            }
            else
            {
                System.err.println("ZGDesignTimePathManager.setProjectFile(File f): please report the following to IA Engineering:");
                System.err.println("    myInstance was null!");
                Thread.dumpStack();
            }
        }
    }     
    /**
     * Restores only the static folder, not projectPath, and only one step back, since
     * previousProjectDir is overwritten on each setProjectFile.
     */
    public static void resetProjectFile()
    {
        projectDir = previousProjectDir;
    }
    private void updateProjectPath()
    {
        projectPath = new PathEntry(IA_PROJECT_KEY,projectDir);
    } 

    /**
    * Loads the saved access paths and builds the access path list
    */
    private void loadPathProperties(boolean restoreSaved)
    {
        // Saved entries are read only when asked to restore and the file exists. Otherwise the
        // list starts from an empty set.
        if (restoreSaved && preferencesFile.exists())
        {
            //load from the stream
            FileInputStream fis = null;
            try
            {
                fis = new FileInputStream(preferencesFile);
                fileProperties.load(fis);
            }
            catch (java.io.IOException ioe)
            {
                // A read failure discards any partly loaded properties, so a corrupt file behaves
                // like an empty one.
                ioe.printStackTrace();
                fileProperties = new Properties();
            }
            finally
            {
                closeQuietly(fis);
            }
        }
        else
        {
            fileProperties = new Properties();
        }
        // Environment entries are merged in only when restoring saved data, so initializeDefaults
        // yields neither kind.
        accessPaths = buildAccessPathVector(restoreSaved);
    }
    /**
     * Collects PathEntry objects from $IA_PATH_ and lax.nl.env. keys and returns them sorted by
     * descending path. Saved entries may be validated interactively through resolveMissingPath
     * along the way.
     */
    private Vector buildAccessPathVector(boolean includeEnvironment)
    {
        int index = 0;
        Properties p = includeEnvironment?mergedProperties():fileProperties;
        Vector buildAccessPaths = new Vector();
        Enumeration enumeration = p.keys();
        while (enumeration.hasMoreElements())
        {
            String key = (String)enumeration.nextElement();
            // Other properties, such as the default keys, are ignored here.
            if (!(key.startsWith("$IA_PATH_") || key.startsWith("lax.nl.env."))) continue;
            String propertyValue = p.getProperty(key);
            String origKey = key;
            if (key.startsWith("$IA_PATH_"))
            {
                // Saved key $IA_PATH_MyDir$ loses the 9-character prefix and the trailing dollar,
                // then is upper-cased, giving MYDIR.
                key = key.substring("$IA_PATH_".length(),key.length()-1);
                key = key.toUpperCase();
            }
            else
            if (key.startsWith("lax.nl.env."))
            {
                // Environment key lax.nl.env.IA_PATH_FOO is cut at 11+9-1 = 19 characters, the
                // length of lax.nl.env.IA_PATH_, leaving FOO with its case kept.
                key = key.substring("lax.nl.env.".length()+"$IA_PATH_".length()-1,key.length());
                key = toKeyName(key);
            }
            if(key.equals("$$"))
            {
                index++;
                continue;
            }

            //specially quoted paths, the value has been retrieved from a preference
            //and need to be validated with the user
            if (origKey.startsWith("$IA_PATH_"))
            {
                propertyValue = resolveMissingPath(key,propertyValue,null);
            }
            if (propertyValue != null)
            {
                // Looks for an already built entry with the same normalized name. An environment
                // key replaces that entry, while a saved key only records that the name already
                // exists.
                int replace = -1;
                boolean keyChanged = false;
                if (buildAccessPaths != null && buildAccessPaths!=null)
                {
                    for (int i=0;i<buildAccessPaths.size();i++)
                    {
                        if (key.equals(this.toKeyName(((PathEntry) buildAccessPaths.elementAt(i)).getName())))
                        {
                            if (origKey.startsWith("lax.nl.env."))
                            {
                                replace = i;
                                break;
                            }
                            else
                            if (origKey.startsWith("$IA_PATH_"))
                            {
                                keyChanged = true;
                                break;
                            }
                        }
                    }
                }
                // Removing the replaced entry shifts later positions down, so the insertion index
                // moves back with it.
                if (replace!=-1)
                {
                    buildAccessPaths.remove(replace);
                    index--;
                }
                boolean dup = false;
                if (buildAccessPaths != null)
                {
                    for (int i=0;i<buildAccessPaths.size();i++)
                    {
                        if (((PathEntry) buildAccessPaths.elementAt(i)).compareToPath(propertyValue)==0)
                        {
                            dup = true;
                            break;
                        }
                    }
                }
                // Skipped only when the same path is already present and the saved name was
                // already taken. A saved key with a new path, or a new name, is always inserted.
                if (!dup || !keyChanged)
                {
                    // Stored name gets its dollars back, e.g. MYDIR becomes $MYDIR$.
                    buildAccessPaths.insertElementAt((new PathEntry(wrapWithDollars(key),propertyValue)),index);
                }
                else
                {
                    // No element was added, so the decrement cancels the increment at the end of
                    // the loop.
                    index--;
                }
            }
            else
            {
                index --;
            }
            index++;
        }
        return sortAndCopyPaths(buildAccessPaths);
    }
    /**
     * The environment set is computed once per instance and then combined with the current file
     * properties on every call.
     */
    private Properties mergedProperties()
    {
        if (environmentProperties==null)
            environmentProperties = environmentAccessPaths();
        return PropertiesUtil.mergeProps(fileProperties,environmentProperties);
    }
    /**
     * Sorts v in place ascending by path, then copies it into fresh PathEntry objects in reverse
     * order. For /a and /a/b the result lists /a/b first, so the deeper root is tried first when
     * resolving.
     */
    private Vector sortAndCopyPaths(Vector v)
    {
        quickSort(v,0,v.size()-1);
        PathEntry temp;
        Vector sorted = new Vector();
        for (int i=0,j = v.size()-1;i<v.size();j--,i++)
        {
            temp = (PathEntry)v.elementAt(j);
            sorted.insertElementAt(new PathEntry(temp.getName(),temp.getPath2()),i);
        }
        return sorted;
    }

    /**
     * Partition around the first element: i skips entries not greater than the pivot, and j skips
     * entries greater than it. For [b,a,c] i stops at 2 and j at 1, the pivot swaps into position
     * 1 giving [a,b,c], and both sides recurse.
     */
    private void quickSort(Vector v, int p, int r)
    {
        //p is the index where we begin
        //r is the last element
        if (p<r)
        {
            int i=p,j=r;
            PathEntry pivot = (PathEntry)v.elementAt(p);
            while (i<j)
            {
                while(i<=r && (((PathEntry)v.elementAt(i)).compareByPath(pivot)) <= 0)
                {i++;}
                while(j>=p && (((PathEntry)v.elementAt(j)).compareByPath(pivot)) > 0)
                {j--;}
                if (i<j)
                {
                    //time to swap...
                    PathEntry holder = (PathEntry)v.elementAt(i);
                    v.setElementAt(v.elementAt(j),i);
                    v.setElementAt(holder,j);
                }
            }
            // j ends on the last entry not greater than the pivot, which is where the pivot
            // belongs after the swap.
            int q = j;
            PathEntry holder = (PathEntry)v.elementAt(p);
            v.setElementAt(v.elementAt(q),p);
            v.setElementAt(holder,q);
            quickSort(v,p,q-1);
            quickSort(v,q+1,r);
        }
    }
    /**
     * Returns an empty set when the path-manager feature is off, so no environment entries appear
     * in that case.
     */
    private Properties environmentAccessPaths()
    {
        Properties props = System.getProperties();
        Properties accessPaths = new Properties();
        if (!ZeroGFeatures.isFeatureEnabled(ZeroGFeatures.PATH_MANAGER)) return accessPaths;
        Enumeration enumeration = props.keys();
        while(enumeration.hasMoreElements())
        {
            String key = (String)enumeration.nextElement();
            if (key.startsWith("lax.nl.env.IA_PATH_"))
            {
                //test for restricted key value
                if (key.equals("lax.nl.env.IA_PATH_IA_PROJECT_DIR") || key.equals( "lax.nl.env.IA_PATH_USER_HOME") ||  key.equals ( "lax.nl.env.IA_PATH_IA_HOME") || key.equals( "lax.nl.env.IA_PATH_IA_RESOURCE_DIR"))
                {
                    System.err.println(key.substring("lax.nl.env.IA_PATH_".length()) + " is pre-defined access path."+
                         "  Please quit InstallAnywhere, and change the system environment variable to something other than IA_PROJECT_DIR,USER_HOME,IA_HOME, or IA_RESOURCE_DIR."+
                         "  Then restart InstallAnywhere.");
                }
                else
                {
                    String propertyValue = props.getProperty(key,"");
                    // Values are canonicalized and kept only if the folder exists. Keys keep the
                    // lax.nl.env. form so buildAccessPathVector can tell them apart from saved
                    // ones.
                    propertyValue = FileNames.getCanonicalPath(new File(propertyValue));
                    if (new File(propertyValue).exists())
                    {
                        accessPaths.put(key,propertyValue);
                    }
                    else
                    {
                        System.err.println("The access path '" + key.substring("lax.nl.env.IA_PATH_".length()) + "' which is defined by a system environment points to a non-existent folder, " + propertyValue + ".  Please quit InstallAnywhere, and change the system environment variable.  Then restart InstallAnywhere.");
                    }
                }
            }
        }
        return accessPaths;
    }
    /**
     * Returns the value unchanged unless path management is enabled and the folder is missing. For
     * a missing folder it returns null (drop), the same value (headless), or a user-chosen folder
     * that has itself been validated.
     */
    private String resolveMissingPath(String key,String propertyValue,Object owner)
    {
        if (ZeroGFeatures.isFeatureEnabled(ZeroGFeatures.PATH_MANAGER)&& Preferences.getInstance().getBoolean("designer.path.manager.feature.enabled", true) && !new File(propertyValue).exists())
        {
            // Non-interactive loading drops the entry, so it appears in neither accessPaths nor
            // the next save.
            if (!interactive)
            {
            	//without user interaction the path is dropped from this build
            	System.err.println("PathManager: Source Path, '"+key+"', Not Found");
            	System.err.println("    Removing from this build instance");
            	return null;
            }
            if (ZGUtil.isHeadless())
            {
            	System.err.println("Path Manager: Source Path Not Found"+"\n"+"Source Path, "+key+", Not Found\n"+
           				"The Source Path, "+key+", points to a non-existent "+"folder, "+propertyValue+".\n\n");
            	return propertyValue;
            }
            else
            {
            IAStatement stmt;
            // Repeats until the user either picks a folder or removes the entry. Closing the
            // chooser without a choice, or any other button result, shows the dialog again.
            while (true) // locate the path or fix it
            {
                stmt = new IAStatement(IAResourceBundle.getValue("Designer.Util.ZGDesignTimePathManager.pathNotFoundSt"));
                IAStatement longStmt = new IAStatement(IAResourceBundle.getValue("Designer.Util.ZGDesignTimePathManager.badPathSt"));
                stmt.replaceToken("#KEY#", key);
                longStmt.replaceToken("#KEY#", key);
                longStmt.replaceToken("#PATH#", propertyValue);
                AlertDialog a = new AlertDialog((owner instanceof Frame)?((Frame)owner):((Frame)null),IAResourceBundle.getValue("Designer.Util.ZGDesignTimePathManager.pathNotFound"),stmt.toString(),longStmt.toString());
                a.setCancelButtonLabel("Remove");
                a.setCancelButtonVisible(true);
                a.setDefaultButtonLabel("Choose...");
                a.setVisible(true);
                // Any shown dialog marks the state for saving, so the choice made here is written
                // by saveProperties.
                needsSave = true;
                switch (a.getLastButtonPressed())
                {
                case 1:
                    // The chooser opens at the missing folder's parent. The chosen folder is
                    // checked again recursively, so choosing another missing folder prompts once
                    // more.
                    String overrideDir = FolderChooser.chooseFolder((owner instanceof Frame)?((Frame)owner):((Frame)null),new File(propertyValue).getParent(),"Define: "+key);
                    if (overrideDir != null)
                    {
                        //verify the path
                        return resolveMissingPath(key,overrideDir,owner);
                    }
                    break;
                case 2:
                    //stored as null
                    return null;
                }
            }
        }
    }
    return propertyValue;
    }

    /**
    * This method is responsible for visually informing the user if the
    * access path they are trying to use is not the correct one.  If
    * it is not the correct one, the user can redirect the key so that
    * it names the correct path on their machine.
    *
    * @param synonymKey the key that the user is trying to redirect
    * @param incorrectPath the incorrect path that is pointed to by the
    * key, which should be drawn to the users attention
    * @param owner the window to use as the owner of any dialog boxes
    *
    * returns true if the user redirected the key
    */
    public boolean redirectAccessPath(String synonymKey,
                                      String incorrectPath,
                                      Object owner)
    {
        // Example: $SRC$ maps to $IA_PATH_SRC$, the same form setAccessPaths writes into
        // fileProperties.
        String accessPathKey = toAccessPathKey(synonymKey);

    		// Prompts only when interactive, with the feature enabled, and for keys other than the
    		// three built-ins. Everything else reports false.
    		if (interactive && ZeroGFeatures.isFeatureEnabled(ZeroGFeatures.PATH_MANAGER) && !isBuiltInKey(synonymKey))
    		{
            // A key known from the file or the defaults gets the redefine dialog. Any other key
            // gets the define dialog.
            if (fileProperties.containsKey(accessPathKey) || defaultProperties.containsKey(synonymKey))
            {
                return handleIncorrectPath(synonymKey,incorrectPath,owner);
            }
            else
            {
                return handleUnknownPath(synonymKey,incorrectPath,owner);
            }
        }
        return false;
    }
    /**
     * $IA_RESOURCE_DIR$ is not treated as built-in here.
     */
    private boolean isBuiltInKey(String synonymKey)
    {
    		return IA_PROJECT_KEY.equals(synonymKey) || USER_HOME_KEY.equals(synonymKey) || IA_HOME_KEY.equals(synonymKey);
    }
    /**
     * Headless sessions only print the problem and report false. Otherwise the user can pick a new
     * folder, which is validated and then stored and persisted, or cancel.
     */
    private boolean handleIncorrectPath(String synonymKey,
                                        String incorrectPath,
                                        Object owner)
    {
        if (ZGUtil.isHeadless())
        {
            System.err.println("Path Manager: Source Path IncorrectSource Path, "+synonymKey+", "+"Incorrect"+"The Source Path, "+synonymKey+", has been found in this project, "+
                    "but does not point to the correct path to locate the project's "+"resources.\n\n"+"The missing resource had the following path:\n"+"    "+incorrectPath);
            return false;
        }
        IAStatement stmt;
        while (true)
        {
            stmt = new IAStatement(IAResourceBundle.getValue("Designer.Util.ZGDesignTimePathManager.pathBadSt"));
            IAStatement longStmt = new IAStatement(IAResourceBundle.getValue("Designer.Util.ZGDesignTimePathManager.pathBadInfoSt"));
            stmt.replaceToken("#KEY#", synonymKey);
            longStmt.replaceToken("#KEY#", synonymKey);
            longStmt.replaceToken("#MISSING_PATH#", incorrectPath);
            AlertDialog a = new AlertDialog((owner instanceof Frame)?((Frame)owner):((Frame)null),IAResourceBundle.getValue("Designer.Util.ZGDesignTimePathManager.pathBad"),stmt.toString(),longStmt.toString());
            a.setAlertLevel(1);
            a.setCancelButtonLabel(IAResourceBundle.getValue("Designer.Customizer.cancel"));
            a.setCancelButtonVisible(true);
            a.setDefaultButtonLabel("Redefine...");
            a.setVisible(true);
            switch (a.getLastButtonPressed())
            {
            case 1:
                // A null chooser result, or a folder the validation drops, falls through and shows
                // the dialog again.
                String overrideDir = FolderChooser.chooseFolder((owner instanceof Frame)?((Frame)owner):((Frame)null),"","Redefine: "+synonymKey);
                if (overrideDir != null)
                {
                    if (resolveMissingPath(synonymKey,overrideDir,owner)!=null)
                    {
                        // Persisting writes straight to the preferences file and replaces any
                        // in-memory entry of the same name.
                        storeAccessPath(synonymKey, overrideDir,true);
                        return true;
                    }
                }
                break;
            case 2:
                return false;
            }
        }
    }
    /**
     * Like handleIncorrectPath, but for a key that has no definition yet. Defining it adds the
     * entry and persists it to the file.
     */
    private boolean handleUnknownPath(String synonymKey,
                                      String incorrectPath,
                                      Object owner)
    {
        IAStatement stmt;
        while (true) // locate the path or fix it
        {
            // The headless check sits inside the loop but returns on the first pass, so no dialog
            // is ever built without a display.
            if (ZGUtil.isHeadless())
            {
                System.err.println("Path Manager: Source Path Not Found"+"\n"+"Source Path, "+synonymKey+", Not Found\n"+
                        "The Source Path, "+synonymKey+", has been found in this project, "+
                        "but is not defined for your copy of InstallAnywhere.\n\n"+"The missing resource had the following path:\n"+
                        "    "+incorrectPath);
                return false;
            }
            stmt = new IAStatement(IAResourceBundle.getValue("Designer.Util.ZGDesignTimePathManager.pathNotFoundSt"));
            IAStatement longStmt = new IAStatement(IAResourceBundle.getValue("Designer.Util.ZGDesignTimePathManager.pathNotFoundInfoSt"));
            stmt.replaceToken("#KEY#", synonymKey);
            longStmt.replaceToken("#KEY#", synonymKey);
            longStmt.replaceToken("#MISSING_PATH#", incorrectPath);
            AlertDialog a = new AlertDialog((owner instanceof Frame)?((Frame)owner):((Frame)null),IAResourceBundle.getValue("Designer.Util.ZGDesignTimePathManager.pathNotFound"),stmt.toString(),longStmt.toString());
            a.setAlertLevel(1);
            a.setCancelButtonLabel("Cancel");
            a.setCancelButtonVisible(true);
            a.setDefaultButtonLabel("Define...");
            a.setVisible(true);
            switch (a.getLastButtonPressed())
            {
            case 1:
                String overrideDir = FolderChooser.chooseFolder((owner instanceof Frame)?((Frame)owner):((Frame)null),"","Define: "+synonymKey);
                if (overrideDir != null)
                {
                    if (resolveMissingPath(synonymKey,overrideDir,owner)!=null)
                    {
                        storeAccessPath(synonymKey, overrideDir,true);
                        return true;
                    }
                }
                break;
            case 2:
                return false;
            }
        }
    }


    /**
    * Maps from the given key name to an access path key, which
    * will be used by the system internal to represent the access path
    */
    private String toAccessPathKey(String keyName)
    {
        return wrapWithDollars((toKeyName("$IA_PATH_")+toKeyName(keyName)));
    }

    /**
    * Normalizes the given key name into a simple form of the
    * form IA_PATH_NAME_EXT
    */
    private String toKeyName(String keyName)
    {
        // Strips one leading and one trailing dollar, then turns inner dollars into underscores,
        // e.g. $A$B$ becomes A_B.
        if (keyName.startsWith("$"))
            keyName = keyName.substring(1);
        if (keyName.endsWith("$"))
            keyName = keyName.substring(0,keyName.length()-1);
        keyName = keyName.replace('$', '_');
        return keyName;
    }
    private String wrapWithDollars(String key)
    {
        return "$"+key+"$";
    }

    /**
    * This method sets the state of merging
    * @param pathPrefix if turned on, this will be the merge path prefix
    */
    public void setMergeMode(boolean onOff, String pathPrefix)
    {
        // Turning merge mode off keeps the previous mergeFolder, which a later enable then
        // overwrites.
        mergeMode = onOff;
        if (onOff)
        {
            mergeFolder = pathPrefix;
        }
        else
        {
            String emptyPrefix = "";
        }
        // Marks the lookup list for rebuild.
        flagsAccessPathsAsDirty();
    }

    /**
    * This method sets the access paths that are used by the pathmanager
    * @param oldPaths the access paths that the caller wishes to use
    */
    public void setAccessPaths(Object oldPaths)
    {
        // Takes rows of {name, path} with names without dollars, as produced by getAccessPaths.
        // The saved set is replaced entirely, and rows with a null name or path are skipped.
        ZGAssert.check(oldPaths instanceof String[][]);
        String[][] paths = (String[][])((String[][])oldPaths);
        if (Beans.isDesignTime())
        {
            FileOutputStream fos = null;
            try
            {
                fileProperties.clear();
                for (int i=0;i<paths.length;i++)
                {
                    if (paths[i][0] != null && paths[i][1] != null)
                        fileProperties.put(wrapWithDollars("IA_PATH_"+paths[i][0]),paths[i][1]);
                }
                fos = new FileOutputStream(preferencesFile);
                fileProperties.save(fos,propertiesHeader);
                // Must run before accessPaths is cleared, because it compares the new rows against
                // the old list to find which entries were dropped.
                updateRemovedPaths(paths);
                accessPaths.removeAllElements();
                // The rebuild merges environment entries again and may prompt for saved folders
                // that no longer exist.
                accessPaths = buildAccessPathVector(true);
                fos.flush();
                fos.close();
            }
            catch (FileNotFoundException fnfe)
            {
                // An existing but read-only preferences file gets a user-facing warning. Other
                // open failures only go to the console.
                if (preferencesFile.exists() && !preferencesFile.canWrite())
                {
                    IAStatement msg = new IAStatement(IAResourceBundle.getValue("Designer.Util.ZGDesignTimePathManager.pathSt"));
                    msg.replaceToken("#PATH#", preferencesFile.getAbsolutePath());
                    AlertDialog m = new AlertDialog(IAResourceBundle.getValue("Designer.Customizer.warning"), msg.toString());
                    m.show();
                }
                else
                {
                    System.err.println("ERROR SAVING PROPERTIES");
                    fnfe.printStackTrace();
                }
            }
            catch (Exception ioe)
            {
                ioe.printStackTrace();
            }
            finally
            {
                closeQuietly(fos);
            }
        }
        flagsAccessPathsAsDirty();
    }
    public void flagsAccessPathsAsDirty()
    {
        cacheDirty = true;
    }
    /**
     * PathEntry equality compares names only, so the complement is the old entries whose names are
     * absent from the new rows. Removing before adding leaves one removed entry per name, holding
     * the latest path.
     */
    private void updateRemovedPaths(String[][] newPaths)
    {
        int i;
        Vector v = new Vector(newPaths.length);
        for (i=0;i<newPaths.length;i++)
        {
            // Names are wrapped, e.g. SRC becomes $SRC$, so they compare against the names held in
            // accessPaths.
            v.addElement(new PathEntry(wrapWithDollars(newPaths[i][0]),newPaths[i][1]));
        }
        Vector complement = new Vector(accessPaths);
        complement.removeAll(v);
        removedPaths.removeAll(complement); //removes any older complements
        removedPaths.addAll(complement);
        removeReservedPaths(removedPaths);
    }

    /**
     * This removes any reserved paths from the removed override list
     */
    private void removeReservedPaths(Vector v)
    {
    		removeEntriesWithKey(v, IA_PROJECT_KEY);
    		removeEntriesWithKey(v, MERGE_PREPEND_VARIABLE);
    }

	/**
	 * The index advances only when nothing was removed, so adjacent matching entries are all
	 * removed.
	 */
	private void removeEntriesWithKey(Vector v, String key) 
	{
		int i = 0;
		while(i<v.size())
		{
			PathEntry element = (PathEntry) v.elementAt(i);
			if (element.getName().equals(key))
			{
				v.removeElementAt(i);
			}
			else
			{
				i++;
			}
		}
	}
	/**
    * This method returns the set of user-defined access paths used by the
    * path manager
    */
    public String[][] getAccessPaths()
    {
        // Rows include environment-derived entries, so passing the result to setAccessPaths writes
        // them into the preferences file as saved entries.
        String[][] paths = new String[accessPaths.size()][2];
        PathEntry pe;
        int index=0;
        for (int i=0;i<accessPaths.size();i++)
        {
            pe = (PathEntry)accessPaths.elementAt(i);
            paths[index][0] = this.toKeyName(pe.getName());
            paths[index][1] = pe.getPath2();
            index++;
        }
        return paths;
    }
    /**
    * This method returns the set of default access paths used by the
    * path manager
    */
    public String[][] getDefaultAccessPaths()
    {
        // Always returns null. Defaults are not exposed as rows.
        return (String[][])null;
    }

    /**
    * This method takes a fully-qualified path and modifies it
    * if necessary for use by another part of this installer,
    * such as manifest or properties creation.
    *
    * If path management options have been turned on, this
    * method will return the appropriate path based on
    * the current access paths information
    *
    * @param path the fully-qualified path that the developer
    * wishes to modify for install-time use
    *
    * @returns the modified path
    */
    public String createPathBasedOnAccessPath(String path)
    {
        // Acts only at design time, outside manifest generation, and when path management,
        // template mode or merge mode is on. Otherwise the path is returned as given.
        if (Beans.isDesignTime() && !isForManifest() && (isPathManagementOn() || isTemplateMode() || isMergeModeActive()))
        {
            String restoredPath = null;
            if(path != null)
            {
                Vector effectivePaths = getResolvedPaths();
                // Expanding first lets an already symbolic path be re-expressed against the
                // current entries.
                path = getSubstitutedFilePath(path);
                // On Unix backslashes become slashes. On Windows, slashes become backslashes only
                // when the path already contains a backslash.
                if (Platform.isUnix && path.indexOf('\\') != -1) {
                	path = path.replace('\\', '/');
                } else if (Platform.isWindows && path.indexOf('\\') != -1)
                {
                    path = path.replace('/','\\');
                }
                // Example: with $SRC$=/home/u/src, the path /home/u/src/lib/a.jar becomes
                // $SRC$/lib/a.jar. With no matching root, the expanded absolute path is returned.
                restoredPath = resolveAgainstPaths(ZGUtil.toPlatformPath(path),effectivePaths);
            }
            if (restoredPath != null)
            {
                path = restoredPath;
            }
        }
        return path;
    }

    /**
     * Builds the lookup list from a copy of accessPaths plus whichever built-in roots the
     * preferences enable (all three by default), re-sorted by descending path.
     */
    private Vector getResolvedPaths()
    {
        if (cacheDirty || cachedPaths==null)
        {
            cachedPaths = cachedPaths = (Vector)accessPaths.clone();
            Preferences prefs = Preferences.getInstance();
            if (prefs.getBoolean("designer.path.manager.ia.project.enabled",true))
            {
                cachedPaths.addElement(projectPath);
            }
            if (prefs.getBoolean("designer.path.manager.user.home.enabled",true))
            {
                cachedPaths.addElement(userHomePath);
            }
            if (prefs.getBoolean("designer.path.manager.ia.home.enabled",true))
            {
                cachedPaths.addElement(iaHomePath);
            }
            cachedPaths = sortAndCopyPaths(cachedPaths);
        }
        return cachedPaths;
    }

    /**
     * The first entry that rebases the path wins. Because of the descending sort, a nested root
     * such as /a/b is tried before /a.
     */
    private String resolveAgainstPaths(String path,Vector paths)
    {
        String restoredPath = null;
        for (int index = 0;restoredPath==null&&index<paths.size();index++)
        {
            PathEntry pe = (PathEntry)paths.elementAt(index);
            restoredPath = rebasePath(path,pe.getName(),pe.getPath2());
        }
        return restoredPath;
    }

    /**
     * This method will rebase the provided path according to the reference given.
     * Returns the reference itself if the path equals refPath, or null if the
     * path does not lie below refPath.
     */
    private String rebasePath(String path,String reference,String refPath)
    {
        String restoredPath = null;
        path = FileUtil.normalizeFileName(path);
        refPath = FileUtil.normalizeFileName(refPath);
        // Exact equality yields the bare reference, e.g. /home/u/src becomes $SRC$.
        if (refPath.equals(path))
        {
            restoredPath = reference;
        }
        else 
        {
        // The trailing separator keeps /home/u/srcX from matching root /home/u/src.
        if (!refPath.endsWith(File.separator))
        {
            refPath +=File.separator;
        }
        // The prefix is compared ignoring case. For /home/u/src/lib/a.jar against /home/u/src/ the
        // rest lib/a.jar is re-joined with a separator, giving $SRC$/lib/a.jar.
        if (!refPath.trim().equals("")&&path.toUpperCase().startsWith(refPath.toUpperCase()))
            { //refPath is shorter, so we'll drop this reference in and return
            String val = File.separator+path.substring(refPath.length());

           restoredPath = reference + val;
        }
      }
        return restoredPath;
    }

    /**
    * This method takes a string representing a file path
    * that may start with an access path variable and
    * returns it in the "absolute" form, without the variable.
    *
    * @param filePath a String corresponding the file path that
    * the developer created for the file
    * @returns a String, representing the "absolutized" path
    */
    public String getSubstitutedFilePath(String filePath)
    {
        if (Beans.isDesignTime())
        {
            if(isTemplateMode())
            {
                // The pattern matches $IA_MERGE_RESOURCES$, a slash or backslash, then a folder
                // name ending in an underscore and digits.
                if (mergeResourcePattern == null)
                {
                   try {
                      mergeResourcePattern = new RegexPattern("\\$IA_MERGE_RESOURCES\\$[/\\\\][^/\\\\]+_[0-9]+");
                   }
                   catch (RegexSyntaxException e) {
                     throw new RuntimeException("RESyntaxException: " + e.getMessage());
                   }
                }
                // A matching merge-resource path is handed to the pattern's substitute with the
                // project resources folder as replacement, symbolic when path management is on and
                // absolute otherwise. That result is returned without further expansion.
                if (filePath.startsWith(MERGE_PREPEND_VARIABLE) && mergeResourcePattern.matches(filePath))
                {
                                        // if pathmanagement is on use $IA_PROJECT_DIR$ else pick up absolute path
                                        return mergeResourcePattern.substitute(filePath,
                                                                      (isPathManagementOn()?"$IA_PROJECT_DIR$":projectDir) + File.separator + "resources");
                }
            }
        }
        String retPath = null;

        // Only dollar-prefixed paths are expanded. The first segment, split on either slash, is
        // the candidate key, e.g. $SRC$ from $SRC$/lib/a.jar.
        if (Beans.isDesignTime() && filePath != null && filePath.startsWith("$"))
        {
            String aKeyName = null;
            //we use a string tokenizer to get the right token
            StringTokenizer tokenizer = new StringTokenizer(filePath,"\\/");
            if (tokenizer != null)
            {
                aKeyName = tokenizer.nextToken();
            }
            if (aKeyName == null)
            {
                //do nothing
            }
            else
            {
                //check in the path manager
                for (int i=0;i<accessPaths.size();i++)
                {
                    PathEntry pe = (PathEntry)accessPaths.elementAt(i);
                    if (pe.getName().equalsIgnoreCase(aKeyName))
                    {
                        String restOfKey = filePath.substring(pe.getName().length());
                        retPath = pe.getPath2()+restOfKey;
                        break;
                    }
                }
                // Built-in roots are tried after user entries and match only in exact case.
                if (retPath == null && aKeyName.equals(projectPath.getName()))
                {
                    retPath = projectPath.getPath2() + filePath.substring(projectPath.getName().length());
                }
                else if (retPath == null && aKeyName.equals(userHomePath.getName()))
                {
                    retPath = userHomePath.getPath2() + filePath.substring(userHomePath.getName().length());
                }
                else if (retPath == null && aKeyName.equals(iaHomePath.getName()))
                {
                    retPath = iaHomePath.getPath2() + filePath.substring(iaHomePath.getName().length());
                }
                //check the removed paths
                for (int i=0;retPath == null && i<removedPaths.size();i++)
                {
                    PathEntry pe = (PathEntry)removedPaths.elementAt(i);
                    if (pe.getName().equalsIgnoreCase(aKeyName))
                    {
                        String restOfKey = filePath.substring(pe.getName().length());
                        retPath = pe.getPath2()+restOfKey;
                        break;
                    }
                }
            }
        }

        // Build-time variables are substituted only in expanded results, never in a path returned
        // untouched.
        if (BuildOptions.isBuildTimeVariablesEnabled() && retPath != null) retPath = BuildTimeVariableManager.getCurrent().substituteVariables(retPath);
        // Unknown keys and non-dollar paths come back exactly as given.
        if (retPath == null)
        {
        		retPath = filePath;
        }
        return retPath;
    }

    /**
     * This method creates a new path if necessary, based on
     * new Merge mode resource paths,
     * normal path management paths, or template mode.
     */
    public String restorePath(String path)
    {
        // Outside merge mode the path is expanded and then re-expressed against the current roots.
        // In merge mode it is replaced by a digest-based name, so the same source text always
        // yields the same merge name.
        String retVal = path;
        if (Beans.isDesignTime() && path != null)
        {
            String absolutePath = getSubstitutedFilePath(path);
        	if (!mergeMode)
            {
                retVal = createPathBasedOnAccessPath(absolutePath);
            }
            else
            {
            	// A dollar-prefixed path is hashed as written, so the symbolic form, not its
            	// current expansion, determines the merge name.
            	if (path.startsWith("$"))
            	{                    
	                String docString = buildMergePath(path);
	                retVal = docString;
	                DebugLog.debug(" Old (SrcPath being MD5ed): "+path);
	                DebugLog.debug("**** Old PathMgr variable: "+path);
            	}
            	else
            	{
            		String absolutePath2 = getSubstitutedFilePath(path);
                    String docString2 = buildMergePath(absolutePath2);
    	            retVal = docString2;
    	            DebugLog.debug(" Old: "+absolutePath2);
    	            DebugLog.debug("****  - Old (absolute path being MD5ed): "+absolutePath2);
            	}
                DebugLog.debug(" and New: " + retVal);
                DebugLog.debug(" and New: " + retVal);
            }
        }
        return retVal;
    }

    private String buildMergePath(String absolutePath)
    {
        // The name is MD5Digest's hex digest of the path bytes, passed through ZGUtil.stripChars
        // with an empty argument.
        String stripStaleName = new MD5Digest(ZGUtil.getBytes(absolutePath)).toHexString();
        stripStaleName = ZGUtil.stripChars(stripStaleName,"");
        // Built with forward slashes as $IA_MERGE_RESOURCES$/<mergeFolder>/<digest>, then passed
        // to ZGUtil.toPlatformPath.
        String docString = MERGE_PREPEND_VARIABLE + "/"+mergeFolder+"/"+ stripStaleName;
        return ZGUtil.toPlatformPath(docString);
    }

    /**
    * Adds a new access path to the pathmanager
    *
    * @param keyName the access path key, including the surrounding "$"s
    * @param newPath the fully-qualified pathname
    *
    * This method does not immediately persist
    */
    public void addAccessPath(String keyName, String newPath)
    {
        // Adds or replaces the entry in memory only. Nothing is written to the preferences file.
        storeAccessPath(keyName,newPath,false);
    }

    /**
    * Adds a new access path to the pathmanager
    *
    * @param keyName the access path key, including the surrounding "$"s
    * @param newPath the fully-qualified pathname
    * @param persist means that it immediately persists
    */
    private void storeAccessPath(String keyName, String newPath,boolean persist)
    {
        // An entry of the same name is replaced in place with a normalized path. Otherwise the
        // entry is appended without re-sorting, and getResolvedPaths later sorts its own copy.
        for (int i=0; i < accessPaths.size(); i++)
        {
            if (keyName.equals(((PathEntry) accessPaths.elementAt(i)).getName()))
            {
                accessPaths.set(i,new PathEntry(keyName,ZGUtil.normalizePath(newPath,false)));
                if (persist)
                {
                    // The file receives newPath as given, while the in-memory entry holds the
                    // normalized form.
                    saveAccessPathToFile(keyName,newPath);
                }
                return;
            }
        }
        accessPaths.addElement(new PathEntry(keyName,ZGUtil.normalizePath(newPath,false)));
        if (persist)
        {
            saveAccessPathToFile(keyName,newPath);
        }
        flagsAccessPathsAsDirty();
    }
    /**
     * Reads the current file, adds one key and rewrites it, so other saved entries are kept.
     * Example: $SRC$ is written as $IA_PATH_SRC$. A missing file makes the read fail, and that
     * failure is only printed.
     */
    private void saveAccessPathToFile(String keyName,String newPath)
    {
        FileInputStream fis = null;
        FileOutputStream fos = null;
        try
        {
            Properties p  = new Properties();
            fis = new FileInputStream(preferencesFile);
            p.load(fis);
            fis.close();
            p.put("$IA_PATH_"+keyName.substring(1),newPath);
            fos = new FileOutputStream(preferencesFile);
            p.save(fos,propertiesHeader);
            fos.flush();
            fos.close();
        }
        catch (Exception e)
        {
            System.err.println("ZGPathManager: error saving new AccessPath");
            e.printStackTrace();
        }
        finally
        {
            closeQuietly(fis);
            closeQuietly(fos);
        }
    }
    /**
     * Null-safe close that swallows IOException. Closing a file stream already closed in the try
     * block has no further effect.
     */
    private static void closeQuietly(java.io.Closeable c)
    {
        if (c != null)
        {
            try
            {
                c.close();
            }
            catch (java.io.IOException ignored)
            {
            }
        }
    }

    /**
    * Obliterates the given access path from the pathmanager
    *
    * @param keyName the keyName to apply the new value to
    */
    public void obliterateAccessPath(String keyName)
    {
        // Stepping the index back re-checks the element that shifts into the freed slot, so every
        // entry of that name is removed. Nothing is kept in removedPaths, so old references stop
        // expanding.
        for (int i=0; i< accessPaths.size(); i++)
        {
            if (((PathEntry) accessPaths.elementAt(i)).getName().equals(keyName))
            {
                accessPaths.removeElementAt(i--);
            }
        }
    flagsAccessPathsAsDirty();
    }

    /**
    * Removes the given access path from the pathmanager, but remembers it
    *
    * @param keyName the keyName to apply the new value to
    */
    public void removeAccessPath(String keyName)
    {
        // Moves only the first matching entry into removedPaths, where getSubstitutedFilePath can
        // still use it, and filters the reserved keys out of that list.
        for (int i=0, len=accessPaths.size(); i< len; i++)
        {
            if (keyName.equals(((PathEntry) accessPaths.elementAt(i)).getName()))
            {
                removedPaths.addElement((PathEntry)(accessPaths.elementAt(i)));
                removeReservedPaths(removedPaths);
                accessPaths.removeElementAt(i);
                return;
            }
        }
    flagsAccessPathsAsDirty();
    }

    /**
    * Returns whether merge mode is currently activated
    */
    public boolean isMergeModeActive()
    {
        return mergeMode;
    }
    public void deactivateMergeMode()
    {
        // Not nested: calling this twice before restoreMergeMode saves false and loses the
        // original state.
        savedMergeMode = mergeMode;
        mergeMode = false;
    }
    public void restoreMergeMode()
    {
        mergeMode = savedMergeMode;
    }

    /**
    * This method turns on/off "Template Mode"
    * By setting the state to "true", all paths read directly from AppData files will pass through
    * the ZGDesignTimePathManager's substitution algorithm.  By setting the state, all Designer
    * panels will show paths relative to iam.zip template folder.
    * @param onOff if true, template mode will be activated
    */
    public void setTemplateMode(boolean onOff)
    {
        templateMode = onOff;
    }

    /**
    * This method returns the current state of template mode
    *
    * @returns the boolean state of template mode
    */
    public boolean isTemplateMode()
    {
        return templateMode;
    }

    public void saveProperties()
    {
        // Writes only after a missing-path dialog ran. The round trip through getAccessPaths and
        // setAccessPaths rewrites the file and rebuilds accessPaths.
        if (!needsSave)
        {
            return;
        }
        System.out.println("saving path manager properties");
        setAccessPaths(getAccessPaths());
        needsSave=false;
    }

    public boolean isPathManagementOn()
    {
        // Needs both the feature flag and the designer preference, which defaults to true.
        return ZeroGFeatures.isFeatureEnabled(ZeroGFeatures.PATH_MANAGER) && Preferences.getInstance().getBoolean("designer.path.manager.feature.enabled", true);
    }
    public static void setForManifest(boolean b)
    {
        // Static, so it affects every instance until it is reset.
        forManifest = b;
    }
    private boolean isForManifest()
    {
        return forManifest;
    }

    public boolean startsWithAccessPath(String originalPath)
    {
    		boolean startsWith = false;
    		// the path starts with a $KEY$ variable
    		if (originalPath != null && originalPath.indexOf('$') == 0 && originalPath.lastIndexOf('$') > 1)
    		{
    			String possibleAccessPath = originalPath.substring(0,originalPath.lastIndexOf('$')+1);
    			if (isBuiltInKey(possibleAccessPath))
    			{
    				startsWith =  true;
    			}
    			else
    			{
	    			Iterator apIter = accessPaths.iterator();
	    			while (apIter.hasNext())
	    			{
	    				PathEntry pe = (PathEntry)apIter.next();
	    				if (pe.getName().equals(possibleAccessPath))
	    				{
	    					startsWith = true;
	    					break;
	    				}
	    			}
    			}
    		}
    		return startsWith;
    }

    /**
     * Pairs a dollar-wrapped name with an absolute folder. Sorting compares paths, while equals
     * compares names, which is what updateRemovedPaths relies on.
     */
    private class PathEntry
    {
        private String name;
        private String path;
        private PathEntry(String n, String p)
        {
            setName(n);
            setPath(p);
        }
        public String getName()
        {
            return name;
        }
        public void setName(String name)
        {
            this.name = name;
        }
        public String getPath2()
        {
            return path;
        }
        public void setPath(String path)
        {
            this.path = path;
        }
        /**
         * Plain String ordering, so the sort is by characters, e.g. /a sorts before /a/b.
         */
        public int compareByPath(PathEntry pe2)
        {
            return (getPath2().compareTo(pe2.getPath2()));
        }
        public int compareToPath(String otherPath)
        {
            return (getPath2().compareTo(otherPath));
        }
	    /**
	     * Names decide equality, so two entries with the same name but different paths count as
	     * equal in removeAll.
	     */
	    public boolean equals(Object o)
	    {
	        int i = 0;
	        boolean retValue;
	        if (o instanceof PathEntry)
	        {
	            retValue = name.equals(((PathEntry)o).name);
	        }
	        else
	        {
	            retValue = super.equals(o);
	        }
	        return retValue;
	    }
    }
}
