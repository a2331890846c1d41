package unnamed;

/**
 * A listener registered after the main InstallEventListeners.
 */
public interface SecondaryInstallEventListener extends InstallEventListener {
}
