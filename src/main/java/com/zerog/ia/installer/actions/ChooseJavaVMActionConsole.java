package com.zerog.ia.installer.actions;

import java.util.Vector;

import com.zerog.ia.installer.InstallPiece;
import com.zerog.util.IAResourceBundle;

/**
 * The console action where the user chooses the Java VM the installed product runs with:
 * one found on the system, the one the installer carries (userHasVMChoice) or a java
 * executable typed in (allowChooseSpecificExe), which must meet vmRequirements (the minimum
 * Java version, empty for any).
 */
public class ChooseJavaVMActionConsole extends InstallConsoleAction {
    private String title = IAResourceBundle.getValue("ChooseJavaVMActionConsole.title");
    private String header = IAResourceBundle.getValue("ChooseJavaVMActionConsole.header");
    private boolean userHasVMChoice = true;
    private boolean allowChooseSpecificExe = true;
    private String vmRequirements = "";
    private Vector executableRules = new Vector();

    public ChooseJavaVMActionConsole() {
        executableRules.addElement("java");
        setInstallConsoleClassName("com.zerog.ia.installer.consoles.ChooseJavaVMActionConsoleUI");
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return InstallPiece.variableFacade.substitute(title);
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getHeader() {
        return InstallPiece.variableFacade.substitute(header);
    }

    public void setUserHasVMChoice(boolean b) {
        userHasVMChoice = b;
    }

    public boolean getUserHasVMChoice() {
        return userHasVMChoice;
    }

    public void setAllowChooseSpecificExe(boolean b) {
        allowChooseSpecificExe = b;
    }

    public boolean getAllowChooseSpecificExe() {
        return allowChooseSpecificExe;
    }

    public void setVMRequirements(String minimumVersion) {
        vmRequirements = minimumVersion;
    }

    public String getVMRequirements() {
        return vmRequirements;
    }

    /** The file names a java executable may have. */
    public void setExecutableRules(Vector names) {
        executableRules = names;
    }

    public Vector getExecutableRules() {
        return executableRules;
    }

    public static String[] getSerializableProperties() {
        return new String[]{"title", "header", "userHasVMChoice", "allowChooseSpecificExe", "VMRequirements", "executableRules"};
    }
}
