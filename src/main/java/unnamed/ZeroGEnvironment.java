/*
 * Facts about the environment the installer runs in.
 */
package unnamed;

public class ZeroGEnvironment
{
	// the Windows console reads and writes the OEM code page 850
	public static boolean useCp850Console = ZeroGPlatform.IS_WINDOWS;
}
