/*
 * Whether the designer is licensed: it answers from the licence service (which here always refuses).
 */
package unnamed;

public class LicenseStatus {
    private static boolean licensed = true;

    /** Licensed only while not cleared and the licence service grants a licence. */
    public static boolean isLicensed() {
        return licensed && LicenseService.getInstance().isLicensed();
    }

    public static void setLicensed(boolean value) {
        licensed = value;
    }
}
