/*
 * Holds how a database is reached as plain strings stored with the project, and works out from a
 * server kind's data which JDBC driver class and connection string to use. When
 * customDriverSettings is set, the user's driver and string are used. Otherwise the kind's
 * defaults apply, except that the user's values fill in where the kind has no default driver or
 * needs a full connection string.
 */
package com.zerog.ia.installer.db;

import com.zerog.ia.script.AbstractScriptObject;

import unnamed.ZeroGDatabaseServerData;

/**
 * How a SQL script action reaches its database: the kind of server, where it is, who logs in,
 * the database, and either the server kind's own driver and connection string or the user's.
 */
public class DBConnectionSettings extends AbstractScriptObject {
    private String serverType = "";
    private String serverPath = "";
    /**
     * Kept as a string and passed as such to the server kind when it builds the connection string.
     */
    private String serverPort = "";
    private String username = "";
    private String password = "";
    private String databaseName = "";
    private String jdbcDriverClass = "";
    private String customConnectionString = "";
    private boolean customDriverSettings = false;

    public static String[] getSerializableProperties() {
        return new String[]{"serverType", "serverPath", "serverPort", "username", "password", "databaseName", "jdbcDriverClass", "customConnectionString", "customDriverSettings"};
    }

    public String getServerType() {
        return serverType;
    }

    public void setServerType(String value) {
        serverType = value;
    }

    public String getServerPath() {
        return serverPath;
    }

    public void setServerPath(String value) {
        serverPath = value;
    }

    public String getServerPort() {
        return serverPort;
    }

    public void setServerPort(String value) {
        serverPort = value;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String value) {
        username = value;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String value) {
        password = value;
    }

    public String getDatabaseName() {
        return databaseName;
    }

    public void setDatabaseName(String value) {
        databaseName = value;
    }

    public String getJdbcDriverClass() {
        return jdbcDriverClass;
    }

    public void setJdbcDriverClass(String value) {
        jdbcDriverClass = value;
    }

    public String getCustomConnectionString() {
        return customConnectionString;
    }

    public void setCustomConnectionString(String value) {
        customConnectionString = value;
    }

    /** True when the user's own driver class and connection string are used. */
    public boolean getCustomDriverSettings() {
        return customDriverSettings;
    }

    public void setCustomDriverSettings(boolean value) {
        customDriverSettings = value;
    }

    /** Whether the default JDBC driver of the server kind can be loaded here. */
    public boolean defaultDriversExist(ZeroGDatabaseServerData data) {
        // With no default driver class for the kind there is nothing to load, so false is returned
        // without trying.
        if (data.getDefaultDriverClass() == null) {
            return false;
        }
        try {
            Class.forName(data.getDefaultDriverClass());
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        } catch (LinkageError e) {
            return false;
        }
    }

    public String getDriverClass(ZeroGDatabaseServerData data) {
        // With custom settings off and a kind that has a default class, that default is used; if
        // the kind has none, jdbcDriverClass is used even with custom settings off.
        return customDriverSettings || data.getDefaultDriverClass() == null ? jdbcDriverClass : data.getDefaultDriverClass();
    }

    public String getConnectionString(ZeroGDatabaseServerData data) {
        // customConnectionString is used when custom settings are on or the kind needs a full
        // string typed in; otherwise the kind builds one from serverPath, serverPort and
        // databaseName.
        return customDriverSettings || data.requiresConnectionString() ? customConnectionString : data.makeConnectionString(serverPath, serverPort, databaseName);
    }
}
