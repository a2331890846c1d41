/*
 * Progress bar (0 to 100) that the designer and the build show their progress on.
 */
package unnamed;

import javax.swing.JProgressBar;

public class ProgressBar extends JProgressBar
{
    public ProgressBar()
    {
        super(0, 100);
    }
}
