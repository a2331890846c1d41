package unnamed;

/**
 * The uninstaller's service access that UninstallerProxy hands to custom code.
 */
public class UninstallerServiceAccess {
}
