package com.zerog.ia.installer.util;

import java.util.ArrayList;

/**
 * An option found on the command line with the value(s) that followed it.
 */
public class PropertyAndResult implements IACommandLineResult
{
    private final IACommandLineOption property;
    private final ArrayList result = new ArrayList();
    private final String identifier;

    public PropertyAndResult(IACommandLineOption property, String[] result, String identifier)
    {
        this.property = property;
        this.identifier = identifier;
        if (result != null)
        {
            for (int i = 0; i < result.length; i++)
            {
                addResult(result[i]);
            }
        }
    }

    public IACommandLineOption getProperty()
    {
        return property;
    }

    /** The values, or null when there are none. */
    public String[] getResult()
    {
        if (result.isEmpty())
        {
            return null;
        }
        return (String[])result.toArray(new String[result.size()]);
    }

    public void addResult(String value)
    {
        result.add(value);
    }
}
