/*
 * The registry of the applications installed on an IBM i host: one properties file per product in
 * the host's IFS (REGISTRY_PATH/<product>.properties), with an entry per component and install
 * folder or library: "<component>|<instance>" = "<version>|<feature>".
 */
package com.zerog.ia.installer.iseries.util.rair;

import com.ibm.as400.access.IFSFile;
import com.ibm.as400.access.IFSFileInputStream;
import com.ibm.as400.access.IFSFileOutputStream;
import com.zerog.ia.installer.iseries.service.i5OSService;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public class i5OSRAIRCallService {
    public static final String REGISTRY_PATH = "/QIBM/UserData/iaregistry";

    private final i5OSService service;

    public i5OSRAIRCallService(i5OSService service) {
        this.service = service;
    }

    /** Records the component (replacing an entry of the same component and instance). */
    public void register(String product, String component, String version, String feature, String instance) throws Exception {
        Properties registry = read(product);
        registry.setProperty(component + "|" + instance, version + "|" + feature);
        write(product, registry);
    }

    /** Removes the component's entry. */
    public void unregister(String product, String component, String instance) throws Exception {
        Properties registry = read(product);
        registry.remove(component + "|" + instance);
        write(product, registry);
    }

    private Properties read(String product) throws Exception {
        Properties registry = new Properties();
        IFSFile file = new IFSFile(service.geti5(), fileOf(product));
        if (file.exists()) {
            InputStream in = new IFSFileInputStream(file);
            try {
                registry.load(in);
            } finally {
                in.close();
            }
        }
        return registry;
    }

    private void write(String product, Properties registry) throws Exception {
        service.createIFSFile(REGISTRY_PATH);
        OutputStream out = new IFSFileOutputStream(new IFSFile(service.geti5(), fileOf(product)), IFSFileOutputStream.SHARE_NONE, false);
        try {
            registry.store(out, product);
        } finally {
            out.close();
        }
    }

    private static String fileOf(String product) {
        return REGISTRY_PATH + "/" + product.replace('/', '_') + ".properties";
    }
}
