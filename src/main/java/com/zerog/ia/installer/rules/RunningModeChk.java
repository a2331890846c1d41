package com.zerog.ia.installer.rules;

import com.zerog.ia.installer.Rule;

/**
 * A rule on how the installer runs: holds when the running mode is one the rule names
 * (a comma list of gui, console, silent; empty means any).
 */
public class RunningModeChk extends Rule {
    private String modes = "";
    private boolean enabled = true;

    public boolean isEnabled() {
        return enabled;
    }

    /** A rule that is not enabled always holds. */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }


    public static String[] getSerializableProperties() {
        return new String[]{"ruleId", "modes", "enabled"};
    }

    public String getModes() {
        return modes;
    }

    public void setModes(String modes) {
        this.modes = modes == null ? "" : modes;
    }

    public boolean evaluateRule() {
        if (!enabled || modes.trim().length() == 0) {
            return true;
        }
        String mode = com.zerog.ia.installer.util.VariableFacade.getInstance().substitute("$INSTALLER_UI$");
        String[] list = modes.split(",");
        for (int i = 0; i < list.length; i++) {
            if (list[i].trim().equalsIgnoreCase(mode)) {
                return true;
            }
        }
        return false;
    }
}
