package unnamed;

import java.awt.Color;

/**
 * The colours of the installer's panels.
 */
public class ZeroGColors {
	public static Color getBackgroundColor() {
		return Color.white;
	}
}
