/*
 * Downloads one or more files over HTTP into a destination directory, reporting progress to
 * registered listeners and to an action progress event. The constructor normalizes the URL, and
 * each network method rebuilds the request address from the URL's protocol, host and file plus the
 * port chosen by resolvePort. The file part may name several files separated by '<'; getSize and
 * downloadFiles split it the same way, so the size total and the download loop walk the same list.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.VariableManager;

import java.beans.Beans;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import unnamed.ActionProgressEvent;
import unnamed.DebugLog;
import unnamed.DownloadListener;

public class HTTPDownloader extends AbstractDownloader {

    public short getDownloaderType() {
        return 2;
    }

    public HTTPDownloader(String url, String destination, int port) {
        if (!url.toLowerCase().startsWith("http://") && !url.toLowerCase().startsWith("https://")) {
            this.setUrl("http://" + url);
        } else {
            this.setUrl(url);
        }
        this.setDestination(destination);
        this.setPort(port);
    }

    /**
     * Any status other than 200 counts as failure, and the connection is disconnected before
     * ConnectException is thrown.
     */
    public void testConnection() throws Exception {
        URL url = new URL(this.getUrl());
        String address = url.getProtocol() + "://" + url.getHost() + ":" + this.resolvePort() + url.getFile();
        HttpURLConnection connection = (HttpURLConnection)new URL(address).openConnection();
        connection.connect();
        if (connection.getResponseCode() != 200) {
            connection.disconnect();
            throw new ConnectException();
        }
        DebugLog.debug("Connecting to the server " + new URL(this.getUrl()).getHost());
        connection.disconnect();
    }

    private int resolvePort() throws MalformedURLException {
        int port = new URL(this.getUrl()).getPort();
        if (port == -1) {
            if (this.getPort() > 0) {
                return this.getPort();
            }
            return 80;
        }
        return port;
    }

    /**
     * In design time this returns 0 without connecting; otherwise it sums each path's reported
     * content length, e.g. "/a.zip</b.zip" opens one connection for "/a.zip" and one for "/b.zip".
     */
    public long getSize() throws Exception {
        long size = 0L;
        if (!Beans.isDesignTime()) {
            String[] filePaths = new URL(this.getUrl()).getFile().split("<");
            URL url = new URL(this.getUrl());
            for (int i = 0; i < filePaths.length; ++i) {
                // A path without a leading slash gets one so host and path stay separated.
                URLConnection connection = new URL(url.getProtocol() + "://" + url.getHost() + ":" + this.resolvePort() + (filePaths[i].startsWith("/") ? "" : "/") + filePaths[i]).openConnection();
                size += (long)connection.getContentLength();
            }
        }
        return size;
    }

    public void downloadFiles(ActionProgressEvent progressReceiver, DownloadFile downloadFile) throws Exception {
        // bytesRead is never reset between files, so the percentage measures the whole batch
        // against one total size.
        long totalSize = downloadFile.getSizeSelf();
        long bytesRead = 0L;
        beginDownload();
        String localPath = null;
        // the URL's file part may list several files separated by '<'
        String[] filePaths = new URL(this.getUrl()).getFile().split("<");
        for (int i = 0; i < filePaths.length; ++i) {
            downloadFile.setDownloadFileName(new File(filePaths[i]).getName());
            localPath = downloadFile.variableManager.substitute(this.getDestination()) + File.separator + downloadFile.getDownloadFileName();
            boolean exists = false;
            File file = new File(localPath);
            if (file.exists()) {
                exists = true;
            }
            if (downloadFile.getShouldUninstall2() && exists) {
                downloadFile.checkFileOverwrite();
            }
            // An existing file is skipped entirely, with no listener update or connection, unless
            // this flag is set.
            if (!downloadFile.getRollbackEnabledCancel2() && exists) continue;
            // Holding the list's lock keeps the list from changing during iteration.
            synchronized (this.getListOfListeners()) {
                Iterator iterator = ((ArrayList) this.getListOfListeners()).iterator();
                while (iterator.hasNext()) {
                    ((DownloadListener)iterator.next()).setProgressText(downloadFile.indeterminateDialogText + downloadFile.getDownloadFileName());
                }
            }
            String remoteUrl = new URL(this.getUrl()).getProtocol() + "://" + new URL(this.getUrl()).getHost() + ":" + this.resolvePort() + (filePaths[i].startsWith("/") ? "" : "/") + filePaths[i];
            URL url = new URL(remoteUrl);
            HttpURLConnection connection = (HttpURLConnection)url.openConnection();
            BufferedInputStream bufferedInputStream = null;
            BufferedOutputStream bufferedOutputStream = null;
            try {
                bufferedInputStream = new BufferedInputStream(connection.getInputStream());
                file = new File(VariableManager.getInstance().substitute(this.getDestination() + File.separator + new File(filePaths[i]).getName()));
                if (!file.exists()) {
                    file.createNewFile();
                }
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                bufferedOutputStream = new BufferedOutputStream(fileOutputStream, 1024);
                byte[] buffer = new byte[1024];
                int result;
                while ((result = bufferedInputStream.read(buffer, 0, 1024)) >= 0) {
                    bufferedOutputStream.write(buffer, 0, result);
                    bytesRead += (long)result;
                    // Progress is reported only when a positive total size is known.
                    if (totalSize <= 0) continue;
                    this.reportProgress(this.getPercentage(bytesRead, totalSize), progressReceiver, downloadFile);
                }
                // Only a fully copied file is recorded; an exception skips this and propagates.
                downloadFile.addFile(file);
            } finally {
                // The nested finally blocks close the input stream and disconnect even if an
                // earlier close throws.
                try {
                    if (bufferedOutputStream != null) {
                        bufferedOutputStream.close();
                    }
                } finally {
                    try {
                        if (bufferedInputStream != null) {
                            bufferedInputStream.close();
                        }
                    } finally {
                        connection.disconnect();
                    }
                }
            }
        }
        // Reached only when every file was skipped or copied without an exception.
        this.endDownload();
    }

    /**
     * Any failure returns null; a server giving no last-modified value yields the date for 0
     * milliseconds.
     */
    public Date getModificationDateAtServer() {
        try {
            return new Date(new URL(this.getUrl()).openConnection().getLastModified());
        }
        catch (Exception exception) {
            return null;
        }
    }
}
