package unnamed;

/**
 * The uninstaller's resource access that UninstallerProxy hands to custom code.
 */
public class UninstallerResourceAccess {
}
