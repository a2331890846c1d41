/*
 * What a kind of database server needs to be reached: which connection settings must be given,
 * its JDBC driver class and how its connection string is made.
 */
package unnamed;

public class ZeroGDatabaseServerData
{
    private final String name;
    private final String driverClass;
    private final String urlPattern;
    private final boolean needsServerPath;
    private final boolean needsServerPort;
    private final boolean needsUsername;
    private final boolean needsPassword;
    private final boolean needsDatabaseName;

    /**
     * @param urlPattern the connection string with #HOST#, #PORT# and #DATABASE#; null for a
     *        server reached by a connection string and driver class of the user's own
     */
    public ZeroGDatabaseServerData(String name, String driverClass, String urlPattern, boolean needsServerPath, boolean needsServerPort, boolean needsUsername, boolean needsPassword, boolean needsDatabaseName)
    {
        this.name = name;
        this.driverClass = driverClass;
        this.urlPattern = urlPattern;
        this.needsServerPath = needsServerPath;
        this.needsServerPort = needsServerPort;
        this.needsUsername = needsUsername;
        this.needsPassword = needsPassword;
        this.needsDatabaseName = needsDatabaseName;
    }

    public String getName()
    {
        return name;
    }

    public String getDefaultDriverClass()
    {
        return driverClass;
    }

    public boolean requiresServerPath()
    {
        return needsServerPath;
    }

    public boolean requiresServerPort()
    {
        return needsServerPort;
    }

    public boolean requiresUsername()
    {
        return needsUsername;
    }

    public boolean requiresPassword()
    {
        return needsPassword;
    }

    public boolean requiresDatabaseName()
    {
        return needsDatabaseName;
    }

    /** A server of the user's own needs its driver class. */
    public boolean requiresJdbcDriverClass()
    {
        return urlPattern == null;
    }

    /** A server of the user's own needs its connection string. */
    public boolean requiresConnectionString()
    {
        return urlPattern == null;
    }

    /** The connection string for the server, port and database given. */
    public String makeConnectionString(String serverPath, String serverPort, String databaseName)
    {
        return urlPattern.replace("#HOST#", serverPath).replace("#PORT#", serverPort).replace("#DATABASE#", databaseName);
    }
}
