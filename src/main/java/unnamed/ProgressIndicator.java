/*
 * The progress bar that shows how far the designer has got while it builds its window or loads a project.
 */
package unnamed;

import javax.swing.JProgressBar;

public class ProgressIndicator extends JProgressBar {
    public ProgressIndicator() {
        super(0, 100);
    }
}
