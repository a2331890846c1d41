/*
 * Updates the registry of installed applications on the IBM i host (i5OSRAIRCallService) for one
 * component at a time: set the function (1 add, 2 remove) and the component's properties, then
 * invoke.
 */
package com.zerog.ia.installer.iseries.util.rair;

import com.zerog.ia.installer.iseries.service.i5OSService;

public class i5OSRAIRUpdateService {
    public static final int ADD = 1;
    public static final int REMOVE = 2;

    private final i5OSRAIRCallService callService;
    private int function = ADD;
    private String product;
    private String version;
    private String component;
    private String feature;
    private String instance;

    public i5OSRAIRUpdateService(i5OSService service) {
        this.callService = new i5OSRAIRCallService(service);
    }

    public void setFunction(int function) {
        this.function = function;
    }

    /**
     * The component to add or remove: its product, version, name, feature (install set) and the
     * library or folder it was installed into. The last two are not kept by the registry.
     */
    public void setComponentProperties(String product, String version, String component, String feature, String instance, String reserved1, String reserved2) {
        this.product = product;
        this.version = version;
        this.component = component;
        this.feature = feature;
        this.instance = instance;
    }

    public void invoke() throws Exception {
        if (function == REMOVE) {
            callService.unregister(product, component, instance);
        } else {
            callService.register(product, component, version, feature, instance);
        }
    }
}
