package com.zerog.ia.installer.actions;

import unnamed.ActionProgressEvent;
import unnamed.IndeterminateDialog;

/**
 * What DownloadFile asks of a download over one protocol (HTTP, FTP, SFTP).
 */
public interface Downloader {
    public void initialize() throws Exception;

    /** Fetches the files into the destination folder, reporting progress to the action. */
    public void download(ActionProgressEvent progress, DownloadFile downloadFile) throws Exception;

    public void cancel();

    public void log(String message);

    public void setDialog(IndeterminateDialog dialog);
}
