package unnamed;

/**
 * An action that installs one file the uninstaller removes again.
 */
public interface UninstallableFile {
    /** The full path of the installed file. */
    String makeDestinationPath();
}
