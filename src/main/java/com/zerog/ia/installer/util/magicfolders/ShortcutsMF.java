package com.zerog.ia.installer.util.magicfolders;


/** The folder the product's shortcuts (links) go to ($USER_SHORTCUTS$), with the project's default for each platform. */
public class ShortcutsMF extends PlatformPathsMF {
    public static final int SHORTCUTS = 158;
    private static final String[] PATHS = {"$WIN_PROGRAMS_MENU$\\$PRODUCT_NAME$", "$USER_HOME$", "$USER_HOME$", "$USER_HOME$"};

    public ShortcutsMF() {
        super("$USER_SHORTCUTS$");
    }

    protected String[] paths() {
        return PATHS;
    }
}
