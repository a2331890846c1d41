// Stand-in for the maker's manifest (DIM) library. It reads a plain manifest file: one
// "key = value" line each ('#' starts a comment), the keys being name, file ("source ->
// destination", the source relative to the manifest's folder; the manifest gives it as an
// absolute path), variable ("NAME = value"),
// environment, registry, security, webserver and database.
package com.installshield.dim.factory;

import com.installshield.dim.DimException;
import com.installshield.dim.IDeveloperInstallationManifest;
import com.installshield.dim.IDimInfo;
import com.installshield.dim.IDimSection;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DimFactory {
    private static final String[] KEYS = {"name", "file", "variable", "environment", "registry", "security", "webserver", "database"};

    public IDeveloperInstallationManifest loadDim(String path, boolean validate) throws DimParseException {
        final File file = new File(path);
        final Map sections = new HashMap();
        for (int i = 0; i < KEYS.length; i++) {
            sections.put(KEYS[i], new ArrayList());
        }
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            try {
                int number = 0;
                for (String line; (line = in.readLine()) != null;) {
                    number++;
                    line = line.trim();
                    if (line.length() == 0 || line.startsWith("#")) {
                        continue;
                    }
                    int eq = line.indexOf('=');
                    List section = eq < 0 ? null : (List) sections.get(line.substring(0, eq).trim());
                    if (section == null) {
                        throw new DimParseException(path + ":" + number + ": not a manifest line: " + line);
                    }
                    String value = line.substring(eq + 1).trim();
                    int arrow = value.indexOf("->");
                    if (section == sections.get("file") && arrow > 0) {
                        // the source becomes an absolute path
                        File source = new File(value.substring(0, arrow).trim());
                        if (!source.isAbsolute()) {
                            source = new File(file.getAbsoluteFile().getParentFile(), source.getPath());
                        }
                        value = source.getPath() + " -> " + value.substring(arrow + 2).trim();
                    }
                    section.add(value);
                }
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new DimParseException("Cannot read the manifest " + path + ": " + e.getMessage());
        }
        final List names = (List) sections.get("name");
        return new IDeveloperInstallationManifest() {
            public IDimInfo getInfo() {
                return new IDimInfo() {
                    public String getName() {
                        return names.isEmpty() ? file.getName() : (String) names.get(0);
                    }
                };
            }

            private IDimSection section(final String key) {
                return new IDimSection() {
                    public List getEntries() {
                        return (List) sections.get(key);
                    }
                };
            }

            public IDimSection getFileSystem() throws DimException {
                return section("file");
            }

            public IDimSection getRuntimeVariables() throws DimException {
                return section("variable");
            }

            public IDimSection getEnvironment() throws DimException {
                return section("environment");
            }

            public IDimSection getWindowsRegistry() throws DimException {
                return section("registry");
            }

            public IDimSection getSecurity() throws DimException {
                return section("security");
            }

            public IDimSection getWebServers() throws DimException {
                return section("webserver");
            }

            public IDimSection getDatabaseServers() throws DimException {
                return section("database");
            }
        };
    }
}
