package com.zerog.ia.installer.uninstall;

import com.zerog.util.IAResourceBundle;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.Vector;

import unnamed.UninstallItem;
import unnamed.UninstallResource;

/**
 * One uninstall category: the entries of one kind (its type: file, directory, shortcut, ...) that
 * the uninstall record holds, grouped into resources by the action that recorded them. The
 * uninstall record is a text file, one entry a line with tab-separated fields:
 *   type  service-class (or "-")  component (or "-")  deferred (true/false)  key
 */
public class Category {
    /** The types in the order the uninstaller removes them by default, folders last. */
    public static final String[] TYPES = {"file", "shortcut", "executable", "environment", "db_script", "jee_archive", "mergemodule", "rpm_package", "aix_entry", "win_reg_entry", "iseries", "rair_entry", "directory"};
    private static final String[] NAME_KEYS = {"files", "links", "lax", "envVariables", "dbScript", "jeearchive", "mergemodules", "rpm", "aix", "registry", "iseries", "rair", "folders"};

    public String name;
    public final String type;
    private final Vector resources = new Vector();

    public Category(String type) {
        this.type = type;
        int i = Arrays.asList(TYPES).indexOf(type);
        this.name = i < 0 ? type : IAResourceBundle.getValue("UninstallPhase.execute.category.name." + NAME_KEYS[i]);
    }

    /** The resources, in the order of their actions' uninstall sequence numbers. */
    public UninstallResource[] getResources() {
        UninstallResource[] result = (UninstallResource[]) resources.toArray(new UninstallResource[resources.size()]);
        Arrays.sort(result, new Comparator() {
            public int compare(Object a, Object b) {
                return ((UninstallResource) a).getSequenceNum() - ((UninstallResource) b).getSequenceNum();
            }
        });
        return result;
    }

    /** The resource of the action and component, made when missing. */
    public UninstallResource getResource(String serviceClassName, String component) {
        for (int i = 0; i < resources.size(); i++) {
            UninstallResource r = (UninstallResource) resources.elementAt(i);
            if (same(r.getServiceClassName(), serviceClassName) && same(r.getCategoryName(), component)) {
                return r;
            }
        }
        UninstallResource r = new UninstallResource(type, serviceClassName, component);
        resources.addElement(r);
        return r;
    }

    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public String toString() {
        return name;
    }

    /** Reads the uninstall record: the categories by type. */
    public static Hashtable read(File record) throws IOException {
        Hashtable categories = new Hashtable();
        BufferedReader in = new BufferedReader(new FileReader(record));
        try {
            for (String line; (line = in.readLine()) != null;) {
                String[] f = line.split("\t", 5);
                if (f.length < 5) {
                    continue;
                }
                Category c = (Category) categories.get(f[0]);
                if (c == null) {
                    categories.put(f[0], c = new Category(f[0]));
                }
                c.getResource(f[1].equals("-") ? null : f[1], f[2].equals("-") ? null : f[2]).addItem(new UninstallItem(f[4], Boolean.valueOf(f[3]).booleanValue()));
            }
        } finally {
            in.close();
        }
        return categories;
    }

    /** Appends one entry to the uninstall record. */
    public static void append(File record, String type, String serviceClassName, String component, boolean deferred, String key) throws IOException {
        record.getParentFile().mkdirs();
        PrintWriter out = new PrintWriter(new FileWriter(record, true));
        out.println(type + "\t" + (serviceClassName == null ? "-" : serviceClassName) + "\t" + (component == null ? "-" : component) + "\t" + deferred + "\t" + key);
        out.close();
        if (out.checkError()) {
            throw new IOException("cannot write " + record);
        }
    }
}
