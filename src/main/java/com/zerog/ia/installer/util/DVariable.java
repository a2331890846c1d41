package com.zerog.ia.installer.util;

/**
 * A -Dname=value found on the command line.
 */
public class DVariable implements IACommandLineResult
{
    private final String property;
    private final String value;

    /** argument is the whole "-Dname=value" (the value may hold further '=' signs). */
    public DVariable(String argument)
    {
        String assignment = argument.substring(argument.indexOf('D') + 1);
        int equals = assignment.indexOf('=');
        this.property = assignment.substring(0, equals);
        this.value = assignment.substring(equals + 1);
    }

    public String getProperty()
    {
        return property;
    }

    public String getValue()
    {
        return value;
    }
}
