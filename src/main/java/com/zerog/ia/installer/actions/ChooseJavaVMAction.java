package com.zerog.ia.installer.actions;

import com.zerog.util.IAResourceBundle;

import java.io.File;
import java.util.Vector;

import unnamed.JavaVMSearch;

/**
 * The panel action where the user chooses the Java VM the installed product runs with
 * (ChooseJavaVMActionPanel): one found on the system or in a folder the user names, one the user
 * picks (allowChooseSpecificExe), or the one the installer carries (userHasVMChoice). A VM must
 * have one of the executable names of the VM filter and meet the requirements (the minimum Java
 * version, empty for any).
 */
public class ChooseJavaVMAction extends InstallPanelAction {
    private String header = IAResourceBundle.getValue("ChooseJavaVMAction.header");
    private boolean userHasVMChoice = true;
    private boolean allowSearchInOtherLocations = true;
    private boolean allowChooseSpecificExe = true;
    private String vmRequirements = "";
    private Vector vmFilter = new Vector();
    private Vector presetVMs = new Vector();

    public ChooseJavaVMAction() {
        vmFilter.addElement("java");
        setTitle(IAResourceBundle.getValue("ChooseJavaVMAction.title"));
        setInstallPanelClassName("com.zerog.ia.installer.installpanels.ChooseJavaVMActionPanel");
    }

    public static String[] getSerializableProperties() {
        return new String[]{"title", "header", "userHasVMChoice", "allowSearchInOtherLocations", "allowChooseSpecificExe", "VMRequirements", "VMFilter", "presetVMs", "ruleExpression"};
    }

    public String getHeader() {
        return variableFacade.substitute(header);
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public boolean getUserHasVMChoice() {
        return userHasVMChoice;
    }

    public void setUserHasVMChoice(boolean userHasVMChoice) {
        this.userHasVMChoice = userHasVMChoice;
    }

    public boolean getAllowSearchInOtherLocations() {
        return allowSearchInOtherLocations;
    }

    public void setAllowSearchInOtherLocations(boolean allow) {
        allowSearchInOtherLocations = allow;
    }

    public boolean getAllowChooseSpecificExe() {
        return allowChooseSpecificExe;
    }

    public void setAllowChooseSpecificExe(boolean allow) {
        allowChooseSpecificExe = allow;
    }

    public String getVMRequirements() {
        return vmRequirements;
    }

    public void setVMRequirements(String minimumVersion) {
        vmRequirements = minimumVersion;
    }

    /** The file names a java executable may have. */
    public Vector getVMFilter() {
        return vmFilter;
    }

    public void setVMFilter(Vector names) {
        vmFilter = names;
    }

    /** VMs listed before any search (paths of java executables). */
    public Vector getPresetVMs() {
        return presetVMs;
    }

    public void setPresetVMs(Vector presetVMs) {
        this.presetVMs = presetVMs;
    }

    /** Searches the folder (and those below it) for VMs; the search's listeners see them. */
    public Vector searchLocation(String folder) {
        return JavaVMSearch.getInstance().search(new File(folder), vmFilter);
    }

    public Vector searchDefaultLocations() {
        return JavaVMSearch.getInstance().searchDefaultLocations();
    }
}
