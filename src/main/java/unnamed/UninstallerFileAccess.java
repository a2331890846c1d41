package unnamed;

/**
 * The uninstaller's file access that UninstallerProxy hands to custom code.
 */
public class UninstallerFileAccess {
}
