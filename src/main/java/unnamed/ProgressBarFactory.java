package unnamed;

import javax.swing.JProgressBar;

/** Makes the designer's progress bars: 0 makes one that shows work going on without an end known. */
public class ProgressBarFactory {
    public static Object createProgressBar(int maximum) {
        JProgressBar bar = new JProgressBar(0, Math.max(maximum, 1));
        bar.setIndeterminate(maximum == 0);
        return bar;
    }
}
