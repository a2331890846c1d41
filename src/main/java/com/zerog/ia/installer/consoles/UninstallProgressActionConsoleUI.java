/*
 * Shows uninstall progress on the console as rows of stars. setup registers an anonymous listener
 * on the Uninstaller singleton, and executeConsoleAction then prints the opening marker and runs
 * the uninstall. The listener turns category and progress events into console output and, when the
 * progress bar is visible, into values on the shared InstallProgressActionPanel bar. Star counts
 * build up in percentDone and progressShown across every category, while the listener keeps its
 * own per-category lastProgress. setup must run before executeConsoleAction, because only a
 * listener added beforehand sees the events of that uninstall.
 */
package com.zerog.ia.installer.consoles;

import com.zerog.ia.api.pub.PreviousRequestException;
import com.zerog.ia.installer.Uninstaller;
import com.zerog.ia.installer.ZGInstallConsole;
import com.zerog.ia.installer.actions.InstallConsoleAction;
import com.zerog.ia.installer.installpanels.InstallProgressActionPanel;

import unnamed.ConsoleOutput;
import unnamed.InstallMode;
import unnamed.InstallerState;
import unnamed.ProgressEvent;
import unnamed.ProgressListener;

public class UninstallProgressActionConsoleUI extends ZGInstallConsole implements ZGCoreConsoleInterface {
    /**
     * Running total of progress units reported so far; progressShown counts the stars already
     * emitted, and the gap between the two is what the next increment prints.
     */
    private int percentDone = 0;
    private int progressShown = 0;
    /**
     * Bar value set to 75 times progressScale on the first visible progress event, then cut by a
     * tenth on each later event. With a scale of 1 the bar reads 75, 67, 60 after truncation to
     * int.
     */
    private float progressValue = 0.0F;

    public UninstallProgressActionConsoleUI(InstallConsoleAction action) {
        super(action);
    }

    public String getTitle() {
        String title = "";
        // Mode 2 chooses the removing label; every other mode gets the plain label.
        if (InstallMode.getMode() == 2) {
            title = this.getLocalizedString("UnInstallerFrame.removingLabelStr1");
        } else {
            title = this.getLocalizedString("UnInstallerFrame.labelStr1");
        }

        return title;
    }

    public void executeConsoleAction() throws PreviousRequestException {
        ConsoleOutput.out.println("[- *");
        Uninstaller.getInstance().uninstall(super.consoleAction.getInstaller());
    }

    public boolean setup() {
        this.addUninstallListener();
        return true;
    }

    private void addUninstallListener() {
        Uninstaller.getInstance().addProgressListener(new ProgressListener() {
            private int lastProgress = 0;

            public void categoryStarted(ProgressEvent event) {
                // Each category reports progress from zero, so the baseline resets here while
                // percentDone keeps the running total.
                this.lastProgress = 0;
                UninstallProgressActionConsoleUI.this.showUninstallCategoryStart();
            }

            public void progressChanged(ProgressEvent event) {
                // Only the rise since the previous event is added: events at 10 and then 30 add 10
                // and then 20.
                UninstallProgressActionConsoleUI.this.incrementPercentDone(event.getProgress() - this.lastProgress);
                if (event.getProgress() > this.lastProgress) {
                    this.lastProgress = event.getProgress();
                }

                if (InstallerState.isProgressBarVisible()) {
                    if (UninstallProgressActionConsoleUI.this.progressValue == 0.0F) {
                        UninstallProgressActionConsoleUI.this.progressValue = 75.0F * ((InstallProgressActionPanel)InstallProgressActionPanel.getInstance()).progressScale;
                    } else {
                        UninstallProgressActionConsoleUI.this.progressValue *= 0.9F;
                    }

                    InstallProgressActionPanel.getInstance().progressBar.setValue((int)UninstallProgressActionConsoleUI.this.progressValue);
                }

            }

            public void statusChanged(ProgressEvent event) {
            }

            public void categoryFinished(ProgressEvent event) {
                UninstallProgressActionConsoleUI.this.showUninstallProgress();
            }

            public void detailChanged(ProgressEvent event) {
            }

            public void progressFinished(ProgressEvent event) {
                // Clears the bar whether or not it was shown, then invalidates and repaints the
                // panel so the reset is drawn.
                InstallProgressActionPanel.getInstance().progressBar.setValue(0);
                InstallProgressActionPanel.getInstance().getPanel().invalidate();
                InstallProgressActionPanel.getInstance().getPanel().repaint();
                UninstallProgressActionConsoleUI.this.showUninstallProgressComplete();
            }
        });
    }

    // Prints one star per percent, ending the line every 25 stars.
    private void incrementPercentDone(int amount) {
        this.percentDone += amount;

        // Emits one star per missing unit, and when progressShown is 0, 25, 50 and so on that star
        // ends its line. Outside console mode nothing prints but progressShown still advances, so
        // skipped stars are never replayed.
        while(this.percentDone > this.progressShown) {
            if (this.progressShown % 25 == 0) {
                if (InstallMode.consoleMode) {
                    ConsoleOutput.out.println("*");
                }
            } else if (InstallMode.consoleMode) {
                ConsoleOutput.out.print("*");
            }

            ++this.progressShown;
        }

    }

    private void showUninstallProgressComplete() {
        if (InstallMode.consoleMode) {
            ConsoleOutput.out.println(" -]");
        }

    }

    private void showUninstallProgress() {
        if (InstallMode.consoleMode) {
            ConsoleOutput.out.println("*");
        }

    }

    private void showUninstallCategoryStart() {
        if (InstallMode.consoleMode) {
            ConsoleOutput.out.println("");
            ConsoleOutput.out.println("...*");
        }

    }
}
