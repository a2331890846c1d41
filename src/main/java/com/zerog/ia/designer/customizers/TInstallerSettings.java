/*
 * The designer's page of installer settings. Here it holds only whether built installers may
 * be started for a remote debugger (t), which the Mac builder reads; the page itself is not
 * written yet.
 */
package com.zerog.ia.designer.customizers;

public class TInstallerSettings
{
    /** Built installers may start for a remote debugger (off unless the designer turns it on). */
    public static boolean t = false;
}
