/*
 * Runs the install SQL script on a database. readScript gets the script text, and the connection
 * settings pick a JDBC driver and connection string for the configured server kind. The script is
 * then split on its delimiter into statements that run one by one on a single connection. A blank
 * script reports UNREPORTED without touching the database; a failure while loading the driver,
 * connecting or running a statement ends the run with an ERROR status that carries the exception
 * message and the database name. The uninstall fields are only stored and exposed here.
 */
package com.zerog.ia.installer.db;

import com.zerog.ia.installer.Action;
import com.zerog.ia.installer.IAStatus;

import java.io.ByteArrayOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import unnamed.ArchiveResources;
import unnamed.PathUtil;
import unnamed.ZeroGDatabaseServerData;
import unnamed.ZeroGDatabaseTypes;
import unnamed.StreamUtil;

/**
 * Runs a SQL script on a database at install time (and keeps one to run at uninstall). A script
 * of type 0 is a file of the project (source folder and file name) that the build puts into the
 * installer under its resource path; another type is the script text itself. The script's
 * statements are separated by its delimiter.
 */
public class RunSQLScriptAction extends Action {
    /**
     * Values of the script type fields; readScript treats any type other than SCRIPT_IN_FILE as
     * script text.
     */
    public static final int SCRIPT_IN_FILE = 0;
    public static final int SCRIPT_TEXT = 1;

    /**
     * Each action starts with its own settings object, and setConnectionSettings replaces it as a
     * whole.
     */
    private DBConnectionSettings connectionSettings = new DBConnectionSettings();
    private String installScript = "";
    private String installScriptDelimiter = ";";
    private int installScriptType = SCRIPT_IN_FILE;
    private String installScriptSourceDirectory = "";
    private String installScriptResourceFile = "";
    /**
     * Folder in the installer's archive under which the script file is looked up; readScript
     * normalizes it before use.
     */
    private String installScriptResourcePath = "sql";
    private String uninstallScript = "";
    private String uninstallScriptDelimiter = ";";
    private int uninstallScriptType = SCRIPT_IN_FILE;
    private String uninstallScriptSourceDirectory = "";
    private String uninstallScriptResourceFile = "";
    private String uninstallScriptResourcePath = "sql";

    public static String[] getSerializableProperties() {
        return new String[]{"connectionSettings", "installScript", "installScriptDelimiter", "installScriptType", "installScriptSourceDirectory", "installScriptResourceFile", "installScriptResourcePath", "uninstallScript", "uninstallScriptDelimiter", "uninstallScriptType", "uninstallScriptSourceDirectory", "uninstallScriptResourceFile", "uninstallScriptResourcePath"};
    }

    public IAStatus installSelf() throws Exception {
        // Reading the script sits outside the try, so a missing or unreadable script file throws
        // out of installSelf instead of becoming an ERROR status.
        String script = readScript(installScriptType, installScript, installScriptResourcePath, installScriptResourceFile);
        // A script of only whitespace counts as none.
        if (script.trim().equals("")) {
            return new IAStatus(this, IAStatus.UNREPORTED);
        }
        ZeroGDatabaseServerData data = ZeroGDatabaseTypes.getServerData(connectionSettings.getServerType());
        try {
            // Loading the driver class before asking for a connection registers the driver with
            // DriverManager in the usual JDBC way.
            Class.forName(connectionSettings.getDriverClass(data));
            Connection connection = DriverManager.getConnection(connectionSettings.getConnectionString(data), connectionSettings.getUsername(), connectionSettings.getPassword());
            try {
                // Pattern.quote makes the delimiter literal, so ";" or a regex character such as
                // "|" splits as plain text; "A;B;" gives "A" and "B", since String.split drops
                // trailing empty strings.
                String[] statements = script.split(java.util.regex.Pattern.quote(installScriptDelimiter));
                for (int i = 0; i < statements.length; i++) {
                    // Empty pieces, such as those between doubled delimiters, are skipped; each
                    // statement is trimmed and runs on its own Statement, which is closed even
                    // when it fails.
                    if (!statements[i].trim().equals("")) {
                        Statement statement = connection.createStatement();
                        try {
                            statement.execute(statements[i].trim());
                        } finally {
                            statement.close();
                        }
                    }
                }
            } finally {
                // The connection is closed even when a statement fails; statements that already
                // ran are not undone by this code.
                connection.close();
            }
        } catch (Exception e) {
            // Any exception in the block, SQL errors included, becomes an ERROR status, so the
            // statements after a failing one do not run.
            return new IAStatus(this, "SQL script failed: " + e.getMessage(), IAStatus.ERROR, connectionSettings.getDatabaseName());
        }
        return new IAStatus(this, IAStatus.SUCCESS);
    }

    /** The script text: the installer's copy of the script file, or the text itself. */
    private static String readScript(int type, String text, String resourcePath, String resourceFile) throws Exception {
        // For a text script the text argument is the script itself, returned as given.
        if (type != SCRIPT_IN_FILE) {
            return text;
        }
        // For a file script the text is the file's name and empty means no script, but the file
        // actually read is named by resourceFile.
        if (text.equals("")) {
            return "";
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The entry name joins the normalized resource path and the resource file with "/".
        StreamUtil.pipe(ArchiveResources.getInstance().getResource(PathUtil.normalizeEntryName(resourcePath, null, true) + "/" + resourceFile).getInputStream(), bytes, true, false);
        // The bytes are always decoded as UTF-8.
        return new String(bytes.toByteArray(), "UTF-8");
    }

    public DBConnectionSettings getConnectionSettings() {
        return connectionSettings;
    }

    public void setConnectionSettings(DBConnectionSettings value) {
        connectionSettings = value;
    }

    /** The script (the file's name for a script in a file); "" for none. */
    public String getInstallScript() {
        return installScript;
    }

    public void setInstallScript(String value) {
        installScript = value;
    }

    public String getInstallScriptDelimiter() {
        return installScriptDelimiter;
    }

    public void setInstallScriptDelimiter(String value) {
        installScriptDelimiter = value;
    }

    public int getInstallScriptType() {
        return installScriptType;
    }

    public void setInstallScriptType(int value) {
        installScriptType = value;
    }

    public String getInstallScriptSourceDirectory() {
        return installScriptSourceDirectory;
    }

    public void setInstallScriptSourceDirectory(String value) {
        installScriptSourceDirectory = value;
    }

    public String getInstallScriptResourceFile() {
        return installScriptResourceFile;
    }

    public void setInstallScriptResourceFile(String value) {
        installScriptResourceFile = value;
    }

    public String getInstallScriptResourcePath() {
        return installScriptResourcePath;
    }

    public void setInstallScriptResourcePath(String value) {
        installScriptResourcePath = value;
    }

    public String getUninstallScript() {
        return uninstallScript;
    }

    public void setUninstallScript(String value) {
        uninstallScript = value;
    }

    public String getUninstallScriptDelimiter() {
        return uninstallScriptDelimiter;
    }

    public void setUninstallScriptDelimiter(String value) {
        uninstallScriptDelimiter = value;
    }

    public int getUninstallScriptType() {
        return uninstallScriptType;
    }

    public void setUninstallScriptType(int value) {
        uninstallScriptType = value;
    }

    public String getUninstallScriptSourceDirectory() {
        return uninstallScriptSourceDirectory;
    }

    public void setUninstallScriptSourceDirectory(String value) {
        uninstallScriptSourceDirectory = value;
    }

    public String getUninstallScriptResourceFile() {
        return uninstallScriptResourceFile;
    }

    public void setUninstallScriptResourceFile(String value) {
        uninstallScriptResourceFile = value;
    }

    public String getUninstallScriptResourcePath() {
        return uninstallScriptResourcePath;
    }

    public void setUninstallScriptResourcePath(String value) {
        uninstallScriptResourcePath = value;
    }
}
