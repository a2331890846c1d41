/*
 * Subclasses implement downloadFiles, and callers go through download, which closes the progress
 * dialog when it returns or throws. For each file a subclass calls prepareFile to get the local
 * file or a null skip, then copy to stream the bytes and report progress. The listeners list is
 * also the lock for the dialog field, and cancel sets a volatile flag that the copy loop checks
 * between reads.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.AAMgr;
import com.zerog.ia.installer.util.VariableManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.ActionProgressEvent;
import unnamed.DownloadListener;
import unnamed.IndeterminateDialog;

/**
 * What the downloaders share: the URL, the destination folder (a path that may hold variables),
 * the port, the listeners told which file is fetched, progress and cancelling.
 */
public abstract class AbstractDownloader implements Downloader {
    private String url;
    private String destination;
    private int port;
    /**
     * Final because its monitor guards both this list and the dialog field; setDialog, closeDialog
     * and prepareFile all synchronize on it.
     */
    private final List listeners = new ArrayList();
    private IndeterminateDialog dialog;
    /**
     * Volatile so that a cancel() made on another thread is seen by the copy loop on its next
     * pass.
     */
    protected volatile boolean cancelled = false;

    /** 1 FTP, 2 HTTP, 3 SFTP (the action's protocol numbers). */
    public abstract short getDownloaderType();

    public abstract void downloadFiles(ActionProgressEvent progressReceiver, DownloadFile downloadFile) throws Exception;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public List getListOfListeners() {
        return listeners;
    }

    public void initialize() throws Exception {
        // Clears any earlier cancel so the same downloader can run again.
        cancelled = false;
    }

    public void download(ActionProgressEvent progress, DownloadFile downloadFile) throws Exception {
        try {
            downloadFiles(progress, downloadFile);
        } finally {
            // The dialog is closed even when downloadFiles throws.
            closeDialog();
        }
    }

    public void cancel() {
        cancelled = true;
        closeDialog();
    }

    public void log(String message) {
        System.err.println(message);
    }

    public void setDialog(IndeterminateDialog dialog) {
        synchronized (listeners) {
            this.dialog = dialog;
            // The dialog joins the listeners so it also gets each file's progress text from
            // prepareFile.
            listeners.add(dialog);
        }
    }

    protected void beginDownload() {
        cancelled = false;
    }

    protected void endDownload() {
        closeDialog();
    }

    private void closeDialog() {
        IndeterminateDialog current;
        // The dialog is taken and cleared under the lock but disposed outside it; a second call,
        // such as cancel() followed by download's finally, finds null and returns, so it is
        // disposed once.
        synchronized (listeners) {
            current = dialog;
            if (current == null) {
                return;
            }
            listeners.remove(current);
            dialog = null;
        }
        current.dispose();
        AAMgr.getInstance().setDialogShowing(false);
    }

    /** The share of the whole that is done, from 0 to 1. */
    protected float getPercentage(long done, long total) {
        // For example, done 4096 of total 8192 gives 0.5; a total of 0 or less gives 0; done past
        // total is held at 1.
        return total <= 0 ? 0f : Math.min(1f, (float) done / (float) total);
    }

    protected void reportProgress(float percentage, ActionProgressEvent progressReceiver, DownloadFile downloadFile) {
        progressReceiver.setProgress(percentage);
        downloadFile.processEvent(progressReceiver);
    }

    /**
     * Prepares the next file of a download: its name on the action, the overwrite question for a
     * file already there, and the listeners' text. @return the local file, or null to skip it
     */
    protected File prepareFile(String remotePath, DownloadFile downloadFile) throws IOException {
        downloadFile.setDownloadFileName(new File(remotePath).getName());
        // The destination is substituted on each call, so variables set after setDestination still
        // apply.
        File file = new File(VariableManager.getInstance().substitute(getDestination()) + File.separator + downloadFile.getDownloadFileName());
        boolean exists = file.exists();
        // The overwrite check runs only for a file already present and when getShouldUninstall2 is
        // true.
        if (downloadFile.getShouldUninstall2() && exists) {
            downloadFile.checkFileOverwrite();
        }
        // An existing file with getRollbackEnabledCancel2 false is skipped: null goes back and
        // nothing is written.
        if (!downloadFile.getRollbackEnabledCancel2() && exists) {
            return null;
        }
        List current;
        synchronized (listeners) {
            // A snapshot, so the listeners' setProgressText calls run without holding the lock.
            current = new ArrayList(listeners);
        }
        for (Iterator i = current.iterator(); i.hasNext();) {
            ((DownloadListener) i.next()).setProgressText(downloadFile.indeterminateDialogText + downloadFile.getDownloadFileName());
        }
        file.getParentFile().mkdirs();
        return file;
    }

    /** Copies the stream into the file, reporting progress; @return the bytes done so far in all */
    protected long copy(InputStream in, File file, long done, long total, ActionProgressEvent progressReceiver, DownloadFile downloadFile) throws IOException {
        OutputStream out;
        // The caller hands over the input stream, so it is closed here too if the output file
        // can't be opened.
        try {
            out = new FileOutputStream(file);
        } catch (IOException e) {
            in.close();
            throw e;
        }
        try {
            byte[] buffer = new byte[8192];
            // The loop ends at end of stream or when cancelled is set.
            for (int n; !cancelled && (n = in.read(buffer)) != -1;) {
                out.write(buffer, 0, n);
                // done is a running total over all files of the download: a first file of 3000
                // bytes returns 3000, and the next call starts from there.
                done += n;
                // With an unknown total (0 or less) no progress is reported.
                if (total > 0) {
                    reportProgress(getPercentage(done, total), progressReceiver, downloadFile);
                }
            }
        } finally {
            out.close();
            in.close();
        }
        downloadFile.addFile(file);
        return done;
    }
}
