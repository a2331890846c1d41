/*
 * The action that makes a launcher for an installed Java program. Here it holds only the name
 * of the Unix launcher file the Unix builders copy from the platform folder (a placeholder);
 * the action itself is not written yet.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.Action;

public class MakeExecutable extends Action
{
    // the launcher itself: a shell script named destinationName in the install folder that runs mainClass
    /** The comment of the launcher's class path setting. */
    public static final String CLASSPATH_COMMENT = "the class path the launcher starts the program with";
    private boolean guiLauncher = true;

    /** Sets one of the launcher's settings. */
    public void setPropertyList(com.zerog.ia.installer.util.LAXPropertyData data) {
        laxPropertyData.put(data.getPropertyName(), data);
    }

    public boolean getGuiLauncher() {
        return guiLauncher;
    }

    public void setGuiLauncher(boolean guiLauncher) {
        this.guiLauncher = guiLauncher;
    }

    private String destinationName;
    private String mainClass;
    private java.util.Hashtable laxPropertyData = new java.util.Hashtable();

    public static String[] getSerializableProperties() {
        return new String[]{"destinationName", "mainClass", "ruleExpression"};
    }

    public String getDestinationName() {
        return destinationName;
    }

    public void setDestinationName(String destinationName) {
        this.destinationName = destinationName;
    }

    public String getMainClass() {
        return mainClass;
    }

    public void setMainClass(String mainClass) {
        this.mainClass = mainClass;
    }

    /** The launcher's settings (name to LAXPropertyData). */
    public java.util.Hashtable getLAXPropertyData() {
        return laxPropertyData;
    }

    public String getVisualNameSelf() {
        return destinationName == null ? "Launcher" : destinationName;
    }

    /** Writes the launcher into $USER_INSTALL_DIR$: it runs the main class with the installed files on the class path (also through a shortcut to it). */
    public com.zerog.ia.installer.IAStatus installSelf() throws Exception {
        String dir = variableFacade.substitute("$USER_INSTALL_DIR$");
        java.io.File launcher = new java.io.File(dir, destinationName);
        launcher.getParentFile().mkdirs();
        java.io.Writer out = new java.io.OutputStreamWriter(new java.io.FileOutputStream(launcher), "UTF-8");
        try {
            out.write("#!/bin/sh\nD=\"$(dirname \"$(readlink -f \"$0\")\")\"\nexec java -cp \"$D:$D/*\" " + mainClass + " \"$@\"\n");
        } finally {
            out.close();
        }
        launcher.setExecutable(true, false);
        registerUninstallPath(launcher.getPath());
        return new com.zerog.ia.installer.IAStatus(this, com.zerog.ia.installer.IAStatus.SUCCESS);
    }
    /** The Unix launcher file in the platform folder. */
    public static final String ac = "unix_launcher";
}
