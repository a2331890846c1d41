/*
 * Resolves build variables delimited by @ on both sides: four special names are returned
 * unchanged, and any other name is looked up in an optional VariableRepository.
 */
package com.zerog.ia.installer.util;

import unnamed.VariableRepository;

public class IABuildVariableStringResolver extends VariableStringResolver
{

    public IABuildVariableStringResolver()
    {
        variableRepository = null;
    }

    public String getVariableEndPattern()
    {
        return "@";
    }

    public String getVariableStartPattern()
    {
        return "@";
    }

    public void setVariableRepository(VariableRepository varRepository)
    {
        variableRepository = varRepository;
    }

    public VariableRepository getVariableRepository()
    {
        return variableRepository;
    }

    /**
     * Names are compared with their @ delimiters. For the four special names the output flag is
     * false and the name comes back as given; for any other name the flag is true and the result
     * is the repository's string, or null when no repository is set.
     */
    public String resolveVariable(String variableName, boolean skippedSpecialVars[])
    {
        skippedSpecialVars[0] = false;
        if(variableName.equals("@CMD_LINE_ARGUMENTS@"))
            variableName = "@CMD_LINE_ARGUMENTS@";
        else
        if(variableName.equals("@SYS_CLASSPATH@"))
            variableName = "@SYS_CLASSPATH@";
        else
        if(variableName.equals("@ENV_CLASSPATH@"))
            variableName = "@ENV_CLASSPATH@";
        else
        if(variableName.equals("@VM_CLASSPATH@"))
            variableName = "@VM_CLASSPATH@";
        else
        {
            skippedSpecialVars[0] = true;
            if(getVariableRepository() != null)
                variableName = getVariableRepository().getVariableString(variableName);
            else
                variableName = null;
        }
        return variableName;
    }

    public VariableRepository variableRepository;
}
