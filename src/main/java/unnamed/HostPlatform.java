/*
 * Whether this JVM runs on the IBM i (System i) host itself, from the os.name system property
 * ("OS/400" there).
 */
package unnamed;

public class HostPlatform
{
    public static final boolean isSystemi = System.getProperty("os.name", "").equalsIgnoreCase("OS/400");
}
