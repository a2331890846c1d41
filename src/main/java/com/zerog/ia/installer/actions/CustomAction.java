package com.zerog.ia.installer.actions;

/**
 * A custom action: user code the installer runs. active is true while it runs; stop() marks it
 * stopped, and the code that runs it ends it there.
 */
public class CustomAction extends com.zerog.ia.installer.Action {
    // build: the files the action needs besides its jar (set in the designer, DependenciesPropertyData), and those its builder adds
    private java.util.Vector dependencies = new java.util.Vector();
    private java.util.Vector resourcePaths = new java.util.Vector();

    public java.util.Vector getDependencies() {
        return dependencies;
    }

    public void setDependencies(java.util.Vector value) {
        dependencies = value;
    }

    /** Adds a file the action needs at install time (the build puts it into the installer). */
    public void addResourcePath(String path) {
        if (!resourcePaths.contains(path)) {
            resourcePaths.add(path);
        }
    }

    public java.util.Vector getResourcePaths() {
        return resourcePaths;
    }

    // whether the GUI shows a busy dialog instead of the action's progress
    private boolean showIndeterminateDialog = false;

    public boolean getShowIndeterminateDialog() {
        return showIndeterminateDialog;
    }

    public void setShowIndeterminateDialog(boolean value) {
        showIndeterminateDialog = value;
    }
    // the user's class (its name, and the jar it comes from: resource path and name), loaded and run
    public static final String defaultClassName = com.zerog.util.IAResourceBundle.getValue("Designer.Action.CustomAction.defaultClassName");
    public static com.zerog.ia.api.pub.InstallerProxy defaultInstallerProxy = new com.zerog.ia.api.pub.InstallerProxy(null);
    public static com.zerog.ia.api.pub.UninstallerProxy defaultUninstallerProxy = new com.zerog.ia.api.pub.UninstallerProxy(new unnamed.UninstallerVariableAccess(), new unnamed.UninstallerFileAccess(), new unnamed.UninstallerResourceAccess(), new unnamed.UninstallerServiceAccess());
    private String clientClassFullName;
    private String rawResourcePath = "";
    private String resourceName = "";

    public static String[] getSerializableProperties() {
        return new String[]{"clientClassFullName", "rawResourcePath", "resourceName", "rollbackEnabledCancel", "rollbackEnabledError", "ruleExpression"};
    }

    public String getClientClassFullName() {
        return clientClassFullName;
    }

    public void setClientClassFullName(String value) {
        clientClassFullName = value;
    }

    public String getRawResourcePath() {
        return rawResourcePath;
    }

    public void setRawResourcePath(String value) {
        rawResourcePath = value;
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String value) {
        resourceName = value;
    }

    /** Loads the user's class from its jar (else from the class path) and makes one. */
    public com.zerog.ia.api.pub.CustomCodeAction loadCustomCode() throws ClassNotFoundException {
        ClassLoader loader = getClass().getClassLoader();
        java.io.File jar = new java.io.File(variableFacade.substitute(rawResourcePath), resourceName);
        try {
            if (resourceName != null && !resourceName.equals("") && jar.isFile()) {
                loader = new java.net.URLClassLoader(new java.net.URL[]{jar.toURI().toURL()}, loader);
            }
            return (com.zerog.ia.api.pub.CustomCodeAction) Class.forName(clientClassFullName, true, loader).newInstance();
        } catch (ClassNotFoundException e) {
            throw e;
        } catch (Exception e) {
            throw new ClassNotFoundException(clientClassFullName, e);
        }
    }

    public void beginCustomCode() {
        active = true;
        installCustomAction.addElement(this);
    }

    public void endCustomCode() {
        active = false;
        installCustomAction.removeElement(this);
    }

    public com.zerog.ia.installer.IAStatus installSelf() throws Exception {
        com.zerog.ia.installer.IAStatus status = new com.zerog.ia.installer.IAStatus(this, 95);
        com.zerog.ia.api.pub.CustomCodeAction.setInstallerProxy(defaultInstallerProxy);
        beginCustomCode();
        try {
            loadCustomCode().install(defaultInstallerProxy);
        } finally {
            endCustomCode();
        }
        return status;
    }

    public boolean active = false;

    public void stop() {
        active = false;
    }
}
