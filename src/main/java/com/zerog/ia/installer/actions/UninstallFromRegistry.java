package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.Action;
import com.zerog.ia.installer.IAStatus;

/**
 * Removes the product from the system's record of installed software: the variable named by
 * its registry key (substituted) is emptied.
 */
public class UninstallFromRegistry extends Action {
    private String registryKey = "";

    public static String[] getSerializableProperties() {
        return new String[]{"registryKey", "ruleExpression"};
    }

    public String getRegistryKey() {
        return registryKey;
    }

    public void setRegistryKey(String registryKey) {
        this.registryKey = registryKey;
    }

    public IAStatus installSelf() {
        variableFacade.setVariable(variableFacade.substitute(registryKey), null);
        return new IAStatus(this, IAStatus.SUCCESS);
    }
}
