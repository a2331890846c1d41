package com.zerog.ia.installer.hosts;

import com.zerog.ia.installer.InstallPiece;

/**
 * A top node of the install tree: where what is below it installs (the target system, a database,
 * an application server).
 */
public abstract class InstallHost extends InstallPiece {
    public boolean supportsRules() {
        return false;
    }
}
