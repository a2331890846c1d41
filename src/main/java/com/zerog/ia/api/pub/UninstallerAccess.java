/*
 * What an uninstaller hands the code that undoes a custom action: the log that the install wrote
 * for it, read as data.
 */
package com.zerog.ia.api.pub;

import java.io.DataInput;

public interface UninstallerAccess {
    public DataInput getLogInput();
}
