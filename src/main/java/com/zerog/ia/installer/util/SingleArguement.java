package com.zerog.ia.installer.util;

/**
 * A flag found on the command line (an option without a value).
 */
public class SingleArguement implements IACommandLineResult
{
    private final IACommandLineOption property;
    private final String identifier;

    public SingleArguement(IACommandLineOption property, String identifier)
    {
        this.property = property;
        this.identifier = identifier;
    }

    public IACommandLineOption getProperty()
    {
        return property;
    }
}
