/*
 * Coordinates the connections to the IBM i host: the host name, user and password come from
 * settings (the system properties i5os.host, i5os.user and i5os.password, or the same keys in the
 * properties file that the system property i5os.settings names); it keeps one shared AS400
 * object and a connection pool.
 */
package com.zerog.ia.installer.iseries.util;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.AS400ConnectionPool;

import java.beans.PropertyVetoException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import unnamed.HostPlatform;

public class i5OSObjectCoord {
    public static final String HOST = "i5os.host";
    public static final String USER = "i5os.user";
    public static final String PASSWORD = "i5os.password";
    public static final String SETTINGS = "i5os.settings";

    private static AS400 as400;
    private static AS400ConnectionPool pool;

    public i5OSObjectCoord() {
    }

    /**
     * A setting: the system property, else the key in the settings file, else null.
     */
    static String getSetting(String key) {
        String value = System.getProperty(key);
        String file = System.getProperty(SETTINGS);
        if (value == null && file != null) {
            Properties props = new Properties();
            try {
                InputStream in = new FileInputStream(file);
                try {
                    props.load(in);
                } finally {
                    in.close();
                }
            } catch (IOException e) {
                System.err.println("i5OSObjectCoord: cannot read " + file + ": " + e.getMessage());
            }
            value = props.getProperty(key);
        }
        return value;
    }

    /**
     * The shared AS400 object; on the IBM i host itself with no host setting it is the local
     * system as the current user. It connects on first use.
     */
    public static synchronized AS400 getAS400Object() {
        if (as400 == null) {
            String host = getSetting(HOST);
            if (host == null && HostPlatform.isSystemi) {
                as400 = new AS400("localhost", "*CURRENT", "*CURRENT");
            } else if (host == null) {
                as400 = new AS400();
            } else {
                as400 = new AS400(host, getSetting(USER), getSetting(PASSWORD));
            }
            try {
                as400.setGuiAvailable(false);
            } catch (PropertyVetoException e) {
                // no listener is registered yet that could veto
            }
        }
        return as400;
    }

    public static String getUserId() {
        return getAS400Object().getUserId();
    }

    /**
     * A remote install needs the host, user and password settings.
     */
    public void validatePoolPrerequisites() throws Exception {
        String[] keys = { HOST, USER, PASSWORD };
        for (int i = 0; i < keys.length; i++) {
            if (getSetting(keys[i]) == null || getSetting(keys[i]).trim().equals("")) {
                throw new Exception("the setting " + keys[i] + " for the IBM i host is missing");
            }
        }
    }

    public boolean isConnectionPoolReady() {
        return pool != null;
    }

    /**
     * Sets the pool up for at most requestedConnections connections, each used recycle times
     * before it is replaced.
     */
    public synchronized void setupPool(int requestedConnections, int recycle) {
        AS400ConnectionPool p = new AS400ConnectionPool();
        p.setMaxConnections(requestedConnections);
        p.setMaxUseCount(recycle);
        pool = p;
    }

    /**
     * Borrows a connection from the pool; connected to the command service when connect is true.
     */
    public AS400 i5OSCoordPoolGet(boolean connect) throws Exception {
        AS400 system = getAS400Object();
        if (connect) {
            return pool.getConnection(system.getSystemName(), getSetting(USER), getSetting(PASSWORD), AS400.COMMAND);
        }
        return pool.getConnection(system.getSystemName(), getSetting(USER), getSetting(PASSWORD));
    }

    public void i5OSCoordPoolReturn(AS400 system) {
        pool.returnConnectionToPool(system);
    }
}
