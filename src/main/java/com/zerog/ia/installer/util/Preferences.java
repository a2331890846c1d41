package com.zerog.ia.installer.util;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Observable;
import java.util.Observer;
import java.util.Properties;
import java.util.Vector;

import unnamed.ChangeObservable;
import com.zerog.ia.designer.util.DesignerUtil;

/**
 * Stores the designer preferences.
 */
public class Preferences {
    private Properties properties;
    private File propertiesFile;
    private static final String[] projectKeys = {
        "Project0",
        "Project1",
        "Project2",
        "Project3",
        "Project4",
        "Project5",
        "Project6",
        "Project7",
        "Project8",
        "Project9"
    };
    private static final String[] excludedKeys = {"designer.palette.dialog.dimension", "registration.middleInitials", "designer.license.server.host", "designer.license.server.port", "designer.license.file.path", "designer.build.tab.tree.node.height", "designer.license.serial"};
    private Vector projectFiles;
    private static String fileHeader = "@(#)com.zerog.ia.Designer.properties\n#\n#Resource strings for IAProject Files (*.iap_xml)";
    private boolean modified = false;
    private static Preferences instance = null;
    private ChangeObservable observable = new ChangeObservable();

    /**
	 * Remove a named preference property
	 */
    public void removeProperty(String propertyName) {
        this.properties.remove(propertyName);
        this.modified = true;
    }

    private Preferences(File userHome, String version) {
        this.properties = new Properties();
        this.propertiesFile = this.preferencesFileFor(new File(userHome, DesignerUtil.toVersionDirName(version)).getPath());
        this.projectFiles = new Vector(projectKeys.length);
        if (!this.propertiesFile.exists()) {
            this.loadPreviousVersion(userHome, version);
        }
    }

    /**
	 * Writes out pending preference changes when garbage collected.
	 */
    public void finalize() {
        this.save();
    }

    private File preferencesFileFor(String userHome) {
        return new File(new StringBuffer().append(userHome).append(File.separator).append("preferences").append(File.separator).append("com.zerog.ia.Designer.properties").toString());
    }

    private void loadPreviousVersion(File userHome, String version) {
        final File dir = userHome;
        String temp = version;
        if (temp.endsWith("B")) {
            temp = version.substring(0, version.indexOf("B"));
        }
        int tmpInt = new Integer(temp).intValue();
        int versionInt = tmpInt + (version.endsWith("B") ? 1 : 0);
        if (dir.exists() && dir.isDirectory()) {
            FileFilter tmpFilter = new FileFilter() {
				public boolean accept(File pathname) {
				    boolean allow;
                    int tmpId;
				    try {
                        tmpId = (new Integer(pathname.getName())).intValue();
				        allow = pathname.isDirectory() && 
                                tmpId < versionInt && 
                                (new File(dir, DesignerUtil.toVersionDirName((new Integer(tmpId).toString())))).exists();
				    }
				    catch (NumberFormatException e) {
				        allow = false;
				    }
				    return allow;
				}
			};
            File[] directories = dir.listFiles(tmpFilter);
            if (directories.length > 0) {
                Arrays.sort(directories, new Comparator() {
					public int compare(Object fileA, Object fileB) {
						Integer nameA = new Integer(((File) fileA).getName());
						Integer nameB = new Integer(((File) fileB).getName());
						return nameB.compareTo(nameA);
					}
				});
                int latestId = (new Integer(directories[0].getName())).intValue();
                loadPreferencesFrom(dir, latestId);
            }
        }
    }

    private void loadPreferencesFrom(File userHome, int version) {
        try {
            File propFile = this.preferencesFileFor(new File(userHome, DesignerUtil.toVersionDirName((new Integer(version)).toString())).getPath());
            Properties tempProps = new Properties();
            InputStream stream = new FileInputStream(propFile);
            try {
                tempProps.load(stream);
            }
            finally {
                stream.close();
            }
            this.removeExcludedKeys(tempProps);
            this.properties.putAll(tempProps);
            this.loadProjectFiles();
            this.modified = true;
        }
        catch (IOException e) {
            System.err.println(e);
        }
    }

    private void removeExcludedKeys(Properties props) {
        for (int i = 0; i < excludedKeys.length; ++i) {
            props.remove(excludedKeys[i]);
        }
    }

    /**
     * Gets the singleton instance of this class.
	 */
    public static Preferences getInstance() {
        return Preferences.getInstance(DesignerUtil.getUserSettingsRoot(), DesignerUtil.getVersionString());
    }

    /**
     * Gets the singleton instance of this class.
	 */
    public static Preferences getInstance(File userHome, String version) {
        if (Preferences.instance == null) {
            Preferences.instance = new Preferences(userHome, version);
            Preferences.instance.load();
        }
        return Preferences.instance;
    }

    /**
     * Allows this class to be observed for preference changes.
     */
    public void addObserver(Observer o) {
        this.observable.addObserver(o);
    }

    /**
     * Removes an observing Observer.
     */
    public void removeObserver(Observer o) {
        this.observable.deleteObserver(o);
    }

    /**
     * Tells whether the given observable is the one that reports these preference changes.
     */
    public boolean isObservedBy(Observable o) {
        return o == this.observable;
    }

    private void notifyChanged(Object preferenceChange) {
        this.observable.setChanged(true);
        this.observable.notifyObservers(preferenceChange);
    }

    private void load() {
        if (!this.propertiesFile.exists()) {
            return;
        }
        try {
            InputStream stream = new FileInputStream(this.propertiesFile);
            try {
                this.properties.load(stream);
            }
            finally {
                stream.close();
            }
        }
        catch (IOException e) {
            System.err.println(e);
        }
        this.loadProjectFiles();
    }

    private void loadProjectFiles() {
        for (int i = 0; i < projectKeys.length; ++i) {
            String temp = this.properties.getProperty(projectKeys[i], "");
            if (!temp.equals("")) {
                File file = new File(temp);
                if (file.exists()) {
                    this.projectFiles.addElement(file);
                }
            }
        }
    }

    public File getInstallerVMsDirectory() {
        File installHome = DesignerUtil.getInstallHome();
        if (installHome == null || !installHome.exists()) {
            return null;
        }
        String vmDirStr = this.properties.getProperty("installer_vms");
        if (vmDirStr == null) {
            vmDirStr = "installer_vms";
        }
        File vmDir = new File(installHome, vmDirStr);
        if (!vmDir.exists() || !vmDir.isDirectory()) {
            return null;
        }
        return vmDir;
    }

    /**
     * Save out all preferences.
     */
    public void save() {
        if (!this.modified) {
            return;
        }
        for (int i = 0; i < projectKeys.length; ++i) {
            if (i < this.projectFiles.size()) {
                this.properties.put(projectKeys[i], ((File) this.projectFiles.elementAt(i)).getAbsolutePath());
                continue;
            }
            this.properties.put(projectKeys[i], "");
        }
        try {
            File dir = new File(this.propertiesFile.getParent());
            if (!dir.exists()) {
                dir.mkdirs();
            }
            FileOutputStream stream = new FileOutputStream(this.propertiesFile);
            this.properties.store(stream, fileHeader);
            stream.flush();
            stream.close();
            this.modified = false;
        }
        catch (IOException e) {
            System.err.println(e);
            System.err.println("Your properties file is probably locked!");
        }
    }

    /**
     * Adds a project file to the front of the list and returns its previous
     * index, or -9 if it was not listed.
     */
    public int addProjectFile(File projectFile) {
        int index = -9;
        for (int i = this.projectFiles.size() - 1; i > -1; --i) {
            if (!projectFile.equals(this.projectFiles.elementAt(i))) continue;
            index = i;
            this.projectFiles.removeElementAt(i);
        }
        this.projectFiles.insertElementAt(projectFile, 0);
        this.modified = true;
        return index;
    }

    /**
     * Remove a projects file.
     */
    public void removeProjectFile(File projectFile) {
        int size = this.projectFiles.size();
        for (int i = 0; i < size; ++i) {
            if (!projectFile.equals(this.projectFiles.elementAt(i))) continue;
            this.projectFiles.removeElementAt(i);
            this.modified = true;
            break;
        }
    }

    /**
     * Return a Vector of project files.
     */
    public Vector getProjectFiles() {
        return this.projectFiles;
    }

    /**
     * Return the project file denoted by the parameter.
     */
    public File getProjectFile(int index) {
        return (File) this.projectFiles.elementAt(index);
    }

    /**
	 * Return true if the named property is absent or its value
	 * toLowerCase().equals("true"). Otherwise return false.
	 */
    public boolean getBooleanDefaultTrue(String key) {
        String value = this.properties.getProperty(key);
        return value == null || value.toLowerCase().equals("true");
    }

    /**
     * Store the named preferences Boolean and value.
     */
    public void setBoolean(String key, boolean value) {
        this.setProperty(key, value ? "true" : "false");
    }

    /**
     * Query the named preferences Boolean value.  If the key does not exist
     * in preferences, the default value will be returned.
     *
     * Note that a null value also results in the default value being
     * returned.
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        String value = this.properties.getProperty(key);
        if (value == null) {
            return defaultValue;
        }
        return value.toLowerCase().equals("true");
    }

    /**
     * Store the named preferences int and value.
     */
    public void setInt(String key, int value) {
        this.setProperty(key, Integer.toString(value));
    }

    /**
     * Query the named preferences int value.  If the key does not exist
     * in preferences, the default value will be returned.
     *
     * Note that a null value also results in the default value being
     * returned.
     */
    public int getInt(String key, int defaultValue) {
        String value = this.properties.getProperty(key);
        if (value == null) {
            return defaultValue;
        }
        return Integer.decode(value);
    }

    /**
     * Store the named preferences String and value.
     */
    public void setString(String key, String value) {
        this.setProperty(key, value);
    }

    /**
     * Query the named preferences String value.  If the key does not exist
     * in preferences, the default value will be returned.
     *
     * Note that a null value also results in the default value being
     * returned.
     */
    public String getString(String key, String defaultValue) {
        String result = this.properties.getProperty(key);
        if (result == null) {
            return defaultValue;
        }
        return result;
    }

    private void setProperty(String key, String value) {
        if (key == null || key.trim().length() <= 0) {
            return;
        }
        String currentValue = this.properties.getProperty(key);
        boolean modified = currentValue == null && value != null || currentValue != null && value == null || currentValue != null && value != null && !currentValue.equals(value);
        if (modified) {
            if (value != null) {
                this.properties.put(key, value);
            } else {
                this.properties.remove(key);
            }
            this.modified = true;
            this.notifyChanged(new ObservablePreferenceChange(key, value));
        }
    }

    public static boolean isSpecialFunctionalityOn() {
        return Preferences.getInstance().getBoolean("ibm.si.functionality.special.on", false);
    }
}
