package com.zerog.ia.installer.uninstall;

import com.zerog.ia.installer.InstallPiece;

/** The top node of the uninstall tree: the uninstall categories and actions sit below it. */
public class UninstallHost extends InstallPiece {
    public boolean supportsRules() {
        return false;
    }
}
