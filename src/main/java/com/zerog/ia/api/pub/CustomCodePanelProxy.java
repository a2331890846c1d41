package com.zerog.ia.api.pub;

/**
 * What a custom install panel is handed to reach the installer it runs in.
 */
public interface CustomCodePanelProxy
{
    // sets an installer variable
    public Object setVariable(String name, Object value);
}
