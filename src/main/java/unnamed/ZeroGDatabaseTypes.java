/*
 * The kinds of database servers a SQL script action can run on, by name: MySQL, PostgreSQL,
 * Oracle, Microsoft SQL Server and Derby; any other name is a server of the user's own, reached
 * by its connection string and driver class.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public class ZeroGDatabaseTypes
{
    private static final Map types = new LinkedHashMap();

    static
    {
        add(new ZeroGDatabaseServerData("MySQL", "com.mysql.jdbc.Driver", "jdbc:mysql://#HOST#:#PORT#/#DATABASE#", true, true, true, false, true));
        add(new ZeroGDatabaseServerData("PostgreSQL", "org.postgresql.Driver", "jdbc:postgresql://#HOST#:#PORT#/#DATABASE#", true, true, true, false, true));
        add(new ZeroGDatabaseServerData("Oracle", "oracle.jdbc.OracleDriver", "jdbc:oracle:thin:@#HOST#:#PORT#:#DATABASE#", true, true, true, true, true));
        add(new ZeroGDatabaseServerData("SQLServer", "com.microsoft.sqlserver.jdbc.SQLServerDriver", "jdbc:sqlserver://#HOST#:#PORT#;databaseName=#DATABASE#", true, true, true, true, true));
        add(new ZeroGDatabaseServerData("Derby", "org.apache.derby.jdbc.EmbeddedDriver", "jdbc:derby:#HOST##DATABASE#;create=true", false, false, false, false, true));
    }

    private static void add(ZeroGDatabaseServerData data)
    {
        types.put(data.getName(), data);
    }

    public static ZeroGDatabaseServerData getServerData(String serverType)
    {
        ZeroGDatabaseServerData data = (ZeroGDatabaseServerData) types.get(serverType);
        return data != null ? data : new ZeroGDatabaseServerData(serverType, null, null, false, false, false, false, false);
    }

    public static String[] getServerTypes()
    {
        return (String[]) types.keySet().toArray(new String[types.size()]);
    }
}
