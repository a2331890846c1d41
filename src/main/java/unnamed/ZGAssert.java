/*
 * Checks a condition the code relies on.
 */
package unnamed;

public class ZGAssert {
    public static void check(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException("assertion failed");
        }
    }
}
