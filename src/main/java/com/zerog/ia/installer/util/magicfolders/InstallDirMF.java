package com.zerog.ia.installer.util.magicfolders;


/** The folder the product installs to ($USER_INSTALL_DIR$), with the project's default for each platform. */
public class InstallDirMF extends PlatformPathsMF {
    private static final String[] PATHS = {"$PROGRAMS_DIR$\\$PRODUCT_NAME$", "/Applications/$PRODUCT_NAME$", "$USER_HOME$/$PRODUCT_NAME$", "$PRODUCT_NAME$"};

    public InstallDirMF() {
        super("$USER_INSTALL_DIR$");
    }

    protected String[] paths() {
        return PATHS;
    }
}
