package com.zerog.ia.installer.iseries;

import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.IAStatusLog;
import com.zerog.ia.installer.InstallBundle;
import com.zerog.ia.installer.InstallComponent;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.iseries.service.i5OSService;
import com.zerog.ia.installer.iseries.service.i5OSServiceFactory;
import com.zerog.ia.installer.iseries.util.rair.i5OSRAIRUpdateService;
import com.zerog.ia.installer.resources.ResourceAction;
import com.zerog.ia.installer.uninstall.UninstallService;
import com.zerog.ia.installer.util.DependenciesPropertyData;
import com.zerog.ia.installer.util.VariableFacade;
import com.zerog.util.IAResourceBundle;
import com.zerog.util.zip.ZipCreator;

import java.util.Enumeration;
import java.util.Vector;

import unnamed.ActionRegistry;
import unnamed.ActionUninstallEntry;
import unnamed.CustomCodeZipper;
import unnamed.SortComparisonObject;
import unnamed.UninstallRecorder;
import unnamed.ZeroGUtil;

/**
 * This cover action is used to perform RAIR updates to an IBM i5 (OS/400)
 * server.
 */
public class RAIRSpec extends ResourceAction implements UninstallService {

    /**
     * Whether this action's RAIRs have been installed yet in this instance of
     * processing or not.
     */
    private boolean installed = false;

    /**
     * Whether this action has been enabled or not at <b>design</b> time.
     */
    private boolean enabled = false;

    /**
     * Instance of i5OSService to use.
     */
    private i5OSService service;

    /**
     * Name of this action, taken from the resource bundle.
     */
    public final static String visualName = IAResourceBundle
            .getValue("Installer.iseries.I5RAIR.visualName");

    /**
     * Shared VariableFacade instance.
     */
    private static VariableFacade variables = VariableFacade.getInstance();

    static {
        ActionRegistry.register(
                com.zerog.ia.installer.iseries.RAIRSpec.class,
                visualName, "com/zerog/ia/designer/images/actions/i5OSPTF.png");
    }

    /**
     * Determines whether IA should believe that this uninstall action's modules
     * have already been installed.
     * 
     * @return flag whether the modules have been installed or not.
     */
    public boolean isInstalled() {
        return installed;
    }

    /**
     * Retrieves this uninstall action's size.
     * 
     * @return this action's size.
     */
    public long getSizeSelf() {
        return 200;
    }

    /**
     * Retrieves this uninstall action's name (to identify this resource).
     * 
     * @return this action's name to use in output messages.
     */
    public java.lang.String getResourceName() {
        return visualName;
    }

    /**
     * Retrieves this uninstall action's path (to locate the resource).
     * 
     * @return this action's path for locating the resource.
     */
    public java.lang.String getResourcePath() {
        return visualName;
    }

    /**
     * Retrieves this particular i5OS RAIR Spec Action's InstallComponent.
     * 
     * @return this action's InstallComponent.
     */
    public InstallComponent getResourceComponent() {
        return getInstallComponent();
    }

    /**
     * Not used.
     * 
     * @return <code>null</code>
     */
    public java.lang.String getResourceArguments() {
        return null;
    }

    /**
     * A flag indicating whether a panel describing this specific resource
     * should be displayed.
     * 
     * @return <code>false</code>
     */
    public static boolean canBeDisplayed() {
        return false;
    }

    /**
     * @return List of properties that IA should save for this action.
     */
    public static String[] getSerializableProperties() {
        return new String[] { "enabled" };
    }

    /**
     * Retrieves this uninstall action's name to show on the progress bar.
     * 
     * @return this action's name.
     */
    public String getVisualNameSelf() {
        return visualName;
    }

    /**
     * Save the value specifying whether this action is enabled or not at
     * <b>design</b> time.
     * 
     * @param enabled
     *            flag representing whether this action is to be enabled or not
     *            at <b>design</b> time.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Designer sets up the action for the particular installer.
     * 
     * @param installer
     *            the Installer
     */
    public void setInstaller(Installer installer) {
        super.setInstaller(installer);
    }

    /**
     * Retrieve the value specifying whether this action is enabled or not at
     * <b>design</b> time.
     * 
     * @return flag representing whether this action is enabled or not at
     *         <b>design</b> time.
     */
    public boolean getEnabled() {
        return enabled;
    }

    /**
     * Retrieves the type of i5OS RAIR resource this is for an InstallAnywhere
     * installer at runtime.
     * 
     * @return resource type of this i5OS RAIR resource at runtime.
     */
    public String getResourceType() {
        return "rair_entry";
    }

    /**
     * No sort comparison object is used.
     * 
     * @return <code>null</code>
     */
    public SortComparisonObject createSortComparisonObject() {
        return null;
    }

    /**
     * No time estimate is given for this uninstall action.
     * 
     * @param uniRoot
     *            This parameter is the installation directory under which
     *            IAFileServices, etc. sits.
     * @return <code>0</code>
     */
    public long getEstimatedTimeToUninstall(String uniRoot) {
        return 0;
    }

    /**
     * No display name is given for this uninstall action.
     * 
     * @param uniRoot
     *            The parameter is the root directory for the install or
     *            uninstall utility from which this method and uninstall should
     *            be called.
     * @return <code>null</code>
     */
    public String getUninstallDisplayName(String uniRoot) {
        return null;
    }

    /**
     * No file path is given for this uninstall action.
     * 
     * @param uniRoot
     *            This parameter is the root directory for the install or
     *            uninstall utility from which this method and uninstall should
     *            be called.
     * @return <code>null</code>
     */
    public String getUninstallFilePath(String uniRoot) {
        return null;
    }

    /**
     * Determines the placement of this uninstall action in the list of this
     * resource's type.
     * 
     * @return an index of where to place this uninstall action in the list.
     */
    public int getUninstallSequenceNum() {
        return 10300;
    }

    /**
     * Retrieves the method in which this uninstall action's collection should
     * be sorted with other actions of the same type.
     * 
     * @return method to use for the sorting.
     */
    public int getUninstallSortType() {
        return 0;
    }

    /**
     * Obtain the instance of i5OSService to use throughout the installation
     * process. If one doesn't exist yet, create it.
     * 
     * @return i5OSService that we're to call for this action.
     * @throws InstantiationException
     *             if the service cannot be created.
     * @throws IllegalAccessException
     *             if the service cannot be created.
     * @throws ClassNotFoundException
     *             if the service cannot be created.
     */
    private i5OSService getService() throws InstantiationException, IllegalAccessException, ClassNotFoundException {
        if (service == null) {
            service = i5OSServiceFactory.newInstance();
        }

        return service;
    }

    /**
     * Create an i5OSRAIRUpdateService for the "Update" functionality.
     * 
     * @return the update service.
     * @throws InstantiationException
     *             if the service cannot be created.
     * @throws IllegalAccessException
     *             if the service cannot be created.
     * @throws ClassNotFoundException
     *             if the service cannot be created.
     */
    private i5OSRAIRUpdateService createUpdateService() throws InstantiationException, IllegalAccessException,
            ClassNotFoundException {
        return new i5OSRAIRUpdateService(getService());
    }

    /**
     * Adds the jt400 and PCML dependencies to the custom (un)installer code.
     * 
     * @param gatherings
     *            The ZipCreator used to create (un)installer.
     */
    public void zipCustomCodeSelf(ZipCreator gatherings) {
        Vector dps = new Vector(2);
        dps.add(new DependenciesPropertyData("jt400Small.jar", ZeroGUtil.getSupportDirectory() + java.io.File.separator + "ibm"
                + java.io.File.separator + "os400"));

        dps.add(new DependenciesPropertyData("pcml.zip", ZeroGUtil.getSupportDirectory() + java.io.File.separator + "ibm"
                + java.io.File.separator + "os400" + java.io.File.separator + "res"));

        CustomCodeZipper.addDependencies(gatherings, this, dps);
    }

    /**
     * Installs the RAIR entries for all install components, once per run.
     * 
     * @return IAStatus indicating this resource's result from performing its
     *         own installation tasks, or <code>null</code> if already
     *         installed.
     */
    public IAStatus installResource() {
        IAStatus iaStatus = null;
        if (!installed) {
            installed = true;
            iaStatus = new IAStatus(this, 95);

            try {

                /* This performs the update for all of the registered RAIRs. */
                performInstall();
                UninstallRecorder.getInstance().addEntry(new ActionUninstallEntry(getResourceType(), getClass().getName(), getInstallComponent(), rairValues()));
            } catch (Exception ex) {
                iaStatus.addMessage(ex.getMessage(), 97);
                return iaStatus;
            } // end of try/catch/finally.
        } // end of if we haven't installed already.

        return iaStatus;
    }

    /**
     * Each resource should implement an uninstall function to remove files
     * installed by this resource.
     * 
     * @param uniRoot
     *            The parameter is the root directory for the install or
     *            uninstall utility from which this method and uninstall should
     *            be called.
     * @return Any error information found during the uninstall.
     */
    public String[] uninstall(String uniRoot) {
        IAStatus iaStatus = null;
        String errDesc = null;
        String[] msgs = null;

        /*
         * Getting the log ready to log more results.
         */
        iaStatus = new IAStatus(this, 95);

        try {

            /* The values performUninstall reads, as the entry's key holds them. */
            String[] values = uniRoot.split("\t");
            for (int i = 0; i < values.length; i++) {
                variables.setVariable(values[i].substring(0, values[i].indexOf('=')), values[i].substring(values[i].indexOf('=') + 1));
            }
            /* The real work of uninstalling occurs here. */
            performUninstall();
        } catch (Exception ex) {
            errDesc = ex.getMessage();

            /* Fill in our return values. This is an uninstall exception. */
            msgs = new String[1];
            msgs[0] = errDesc;

            /* Log that something failed. */
            iaStatus.addMessage(errDesc, 97);
        } // end of try/catch/finally.

        /* Make sure that the log records this status. */
        IAStatusLog.getInstance().addStatus(iaStatus);
        return msgs;
    }

    /**
     * Updates each of the components associated with this action for the install
     * set.
     * 
     * @throws Exception
     *             were the methods to throw one.
     */
    private void performInstall() throws Exception {
        Enumeration components = super.installer.getChosenInstallComponents();
        int count = 0;

        // Get info from IA beforehand
        String productID = variables.substitute("$PRODUCT_NAME$");
        String libOrDir = variables.substitute("$OS400_INSTALL_DIR$");

        if ((libOrDir == null) || (libOrDir.trim().equals(""))) {
            libOrDir = variables.substitute("$USER_INSTALL_DIR$");
        }

        String componentName = null;
        String componentVersion = null;
        // Reset for each component: a component without a bundle parent uses the chosen install set
        String installSet = null;

        // Create the RAIR update service
        i5OSRAIRUpdateService service = createUpdateService();
        service.setFunction(1);

        if (components != null) {
            while (components.hasMoreElements()) {
                InstallComponent eachComponent = (InstallComponent) components.nextElement();

                // Skip Uninstall_ZG-IA
                if (!"Uninstall_ZG-IA".equals(eachComponent.getShortName())) {
                    // Component info
                    componentName = eachComponent.getComponentName();
                    installSet = null;
                    componentVersion = new StringBuffer().append(eachComponent.getVersionMajor()).append(".").append(
                            eachComponent.getVersionMinor()).append(".").append(eachComponent.getVersionRevision())
                            .append(".").append(eachComponent.getVersionSubRevision()).toString();

                    if ((eachComponent.installParents != null) && (eachComponent.installParents.size() > 0)
                            && (eachComponent.installParents.get(0) instanceof InstallBundle)) {
                        installSet = ((InstallBundle) eachComponent.installParents.get(0)).getBundleName();
                    }

                    if ((installSet == null) || (installSet.trim().equals(""))) {
                        installSet = variables.substitute("$CHOSEN_INSTALL_SET$");
                    }

                    // Put information into IA variables for other components
                    variables.setVariable("$i5OS_RAIR_NAME_" + count + "$", componentName);
                    variables.setVariable("$i5OS_RAIR_VERSION_" + count + "$", componentVersion);
                    variables.setVariable("$i5OS_RAIR_FEATURE_NAME_" + count + "$", installSet);
                    count++;

                    // Setup call
                    service.setComponentProperties(productID, componentVersion, componentName, installSet,
                            libOrDir, null, null);

                    // Call
                    service.invoke();
                }
            }
        }

        // Set variables for loop during uninstall
        variables.setVariable("$i5OS_RAIR_PRODUCT_NAME$", productID);
        variables.setVariable("$i5OS_RAIR_INSTANCE_VALUE$", libOrDir);
        variables.setVariable("$i5OS_RAIR_COUNT$", "" + count + "");
    }

    /**
     * The $i5OS_RAIR_*$ values that performUninstall reads, as the key of the uninstall entry:
     * tab-separated name=value.
     */
    private String rairValues() {
        int count = Integer.parseInt(variables.substitute("$i5OS_RAIR_COUNT$"));
        StringBuffer key = new StringBuffer("$i5OS_RAIR_COUNT$=" + count);
        Vector names = new Vector();
        names.add("$i5OS_RAIR_PRODUCT_NAME$");
        names.add("$i5OS_RAIR_INSTANCE_VALUE$");
        for (int i = 0; i < count; i++) {
            names.add("$i5OS_RAIR_NAME_" + i + "$");
            names.add("$i5OS_RAIR_VERSION_" + i + "$");
            names.add("$i5OS_RAIR_FEATURE_NAME_" + i + "$");
        }
        for (int i = 0; i < names.size(); i++) {
            key.append('\t').append(names.get(i)).append('=').append(variables.substitute((String) names.get(i)));
        }
        return key.toString();
    }

    /**
     * Performs the work necessary to uninstall the RAIR requested by this
     * installation process.
     * 
     * @throws Exception
     *             if any of the calls should throw one.
     */
    private void performUninstall() throws Exception {
        int count = new Integer(variables.substitute("$i5OS_RAIR_COUNT$")).intValue();
        String productName = variables.substitute("$i5OS_RAIR_PRODUCT_NAME$");
        String instanceValue = variables.substitute("$i5OS_RAIR_INSTANCE_VALUE$");

        // Create the RAIR update service
        i5OSRAIRUpdateService service = createUpdateService();
        service.setFunction(2);

        for (int i = 0; i < count; i++) {

            // Get the info we need to record
            String c = variables.substitute("$i5OS_RAIR_NAME_" + i + "$");
            String v = variables.substitute("$i5OS_RAIR_VERSION_" + i + "$");
            String installSet = variables.substitute("$i5OS_RAIR_FEATURE_NAME_" + i + "$");

            // Setup call
            service.setComponentProperties(productName, v, c, installSet, instanceValue, "", "");

            // Call
            service.invoke();
        }
    }
}
