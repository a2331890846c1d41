/*
 * Background thread that runs one MainClassFinder search, then marks itself finished and, when
 * asked to, closes the progress dialog on the Swing event thread.
 */
package unnamed;

import java.awt.Dialog;

/** Runs a main-class search in the background and closes its progress dialog when done. */
public class SearchThread extends Thread {
    private final MainClassFinder finder;
    private final Dialog dialog;
    private final boolean closeWhenDone;
    /**
     * Volatile, so threads polling isFinished see the value written at the end of run.
     */
    private volatile boolean finished = false;

    public SearchThread(MainClassFinder finder, Dialog dialog, boolean closeWhenDone) {
        this.finder = finder;
        this.dialog = dialog;
        this.closeWhenDone = closeWhenDone;
    }

    public boolean isFinished() {
        return finished;
    }

    public void run() {
        try {
            finder.search();
        } finally {
            // Runs in finally, so finished is set and the dialog is closed even when the search
            // throws.
            finished = true;
            if (closeWhenDone && dialog != null) {
                // dispose is queued to the event dispatch thread instead of being called from this
                // worker thread.
                javax.swing.SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        dialog.dispose();
                    }
                });
            }
        }
    }
}
