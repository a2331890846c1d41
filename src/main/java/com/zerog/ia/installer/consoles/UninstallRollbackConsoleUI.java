/*
 * Prints uninstall progress as rows of stars for a caller that passes the Installer directly
 * instead of through a console action. setup registers a listener on the Uninstaller singleton and
 * must come first; executeConsoleAction prints the opening marker and starts the uninstall. Output
 * has no console-mode check, and the only progress-bar interaction is zeroing the shared panel's
 * bar when progress finishes.
 */
package com.zerog.ia.installer.consoles;

import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.Uninstaller;
import com.zerog.ia.installer.installpanels.InstallProgressActionPanel;

import unnamed.ConsoleOutput;
import unnamed.ProgressEvent;
import unnamed.ProgressListener;

public class UninstallRollbackConsoleUI {
    private int percentDone = 0;
    private int progressShown = 0;
    private float rollbackStarted = 0.0F;

    public void executeConsoleAction(Installer installer) {
        this.showUninstallProgressStart();
        Uninstaller.getInstance().uninstall(installer);
    }

    public boolean setup() {
        this.addUninstallListener();
        return true;
    }

    private void addUninstallListener() {
        Uninstaller.getInstance().addProgressListener(new ProgressListener() {
            private int lastProgress = 0;

            public void categoryStarted(ProgressEvent event) {
                // Resetting the baseline per category lets each category count from zero while
                // percentDone keeps accumulating.
                this.lastProgress = 0;
                UninstallRollbackConsoleUI.this.showUninstallCategoryStart();
            }

            public void progressChanged(ProgressEvent event) {
                // Adds only the rise since the previous event; a lower value gives a negative
                // delta that reduces percentDone without moving lastProgress.
                UninstallRollbackConsoleUI.this.incrementPercentDone(event.getProgress() - this.lastProgress);
                if (event.getProgress() > this.lastProgress) {
                    this.lastProgress = event.getProgress();
                }

            }

            public void statusChanged(ProgressEvent event) {
            }

            public void categoryFinished(ProgressEvent event) {
                UninstallRollbackConsoleUI.this.showUninstallProgress();
            }

            public void detailChanged(ProgressEvent event) {
            }

            public void progressFinished(ProgressEvent event) {
                InstallProgressActionPanel.getInstance().progressBar.setValue(0);
                UninstallRollbackConsoleUI.this.showUninstallProgressComplete();
            }
        });
    }

    // Prints one star per percent, ending the line every 25 stars.
    private void incrementPercentDone(int amount) {
        this.percentDone += amount;

        // Going from 0 to 3 prints a star followed by a newline, then two stars on the next line.
        while(this.percentDone > this.progressShown) {
            if (this.progressShown % 25 == 0) {
                ConsoleOutput.out.println("*");
            } else {
                ConsoleOutput.out.print("*");
            }

            ++this.progressShown;
        }

    }

    private void showUninstallProgressComplete() {
        ConsoleOutput.out.println(" -]");
    }

    private void showUninstallProgress() {
        ConsoleOutput.out.println("*");
    }

    private void showUninstallCategoryStart() {
        ConsoleOutput.out.println("");
        ConsoleOutput.out.println("...*");
    }

    private void showUninstallProgressStart() {
        ConsoleOutput.out.println("[- *");
    }
}
