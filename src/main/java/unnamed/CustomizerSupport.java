package unnamed;

import java.awt.Component;

/** Sets up a task panel once its UI is made: gives it the designer's look. */
public class CustomizerSupport {
    public static void install(Component customizer) {
        ComponentStyler.applyStyle(customizer);
    }
}
