// Stand-in for the licence service, which cannot be had here: it always refuses, so no licence is ever held.
package unnamed;

public class LicenseService {
    private static final LicenseService instance = new LicenseService();

    public static LicenseService getInstance() {
        return instance;
    }

    /** Whether a licence is held: never. */
    public boolean isLicensed() {
        return false;
    }

    /** Asks the service to grant the key; @return the refusal message. */
    public String activate(String key) {
        return "The licence service refused the key.";
    }

    public void clearLicense() {
    }
}
