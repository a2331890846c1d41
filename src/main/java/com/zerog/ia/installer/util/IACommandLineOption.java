package com.zerog.ia.installer.util;

/**
 * A switch the installer's command line knows: its name without the leading "-" and its type
 * (0: flag, 1: one value, 2: several values, 3: -Dname=value, 4: ignored, 5: value joined to the
 * name such as -Xmx512m, 100/101: launcher options without and with a value).
 */
public class IACommandLineOption
{
    private final String optionFlag;
    private final short type;

    public IACommandLineOption(String optionFlag, short type)
    {
        this.optionFlag = optionFlag;
        this.type = type;
    }

    public String getOptionFlag()
    {
        return optionFlag;
    }

    public short getType()
    {
        return type;
    }

    public String toString()
    {
        return optionFlag;
    }
}
