/*
 * Options of the designer's builds.
 */
package unnamed;

import com.zerog.ia.installer.util.Preferences;

public class BuildOptions {
    /** Whether $NAME$ build-time variables are resolved in source paths (preference, on by default). */
    public static boolean isBuildTimeVariablesEnabled() {
        return Preferences.getInstance().getBoolean("designer.build.time.variables.enabled", true);
    }
}
