package unnamed;

import java.awt.Color;

/**
 * Makes the widgets of the installer's panels. backgroundColor, when set, is the panels'
 * background in place of the default one.
 */
public class ZeroGComponentFactory {
	public static Color backgroundColor = null;

	public static TextLabel createLabel(String text) {
		return new TextLabel(text);
	}
}
