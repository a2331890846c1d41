package com.zerog.ia.installer.util;

import java.util.Vector;

/**
 * What the merge module customizer edits on an action: the variables passed to and read back
 * from the merge module, as the module advertises them.
 */
public interface SubinstallerPackageCustomizee {
    public Vector getOutboundVariables();

    public void setOutboundVariables(Vector variables);

    public void loadAdvertisedVariables();
}
