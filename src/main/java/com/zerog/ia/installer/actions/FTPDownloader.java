package com.zerog.ia.installer.actions;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import unnamed.ActionProgressEvent;

/**
 * Downloads over FTP (binary, passive), with a user name and password or anonymously; as over
 * HTTP, several files may follow the URL separated by '<'.
 */
public class FTPDownloader extends AbstractDownloader {
    private final String userName;
    private final String password;
    private final DownloadFile downloadFile;

    public FTPDownloader(String url, String destination, String userName, int port, String password, DownloadFile downloadFile) {
        setUrl(url.toLowerCase().startsWith("ftp://") ? url : "ftp://" + url);
        setDestination(destination);
        setPort(port);
        this.userName = userName == null || userName.equals("") ? "anonymous" : userName;
        this.password = password == null ? "" : password;
        this.downloadFile = downloadFile;
    }

    public short getDownloaderType() {
        return 1;
    }

    /** The URL of one file, with the user, password and port in it. */
    private URL fileUrl(String path) throws Exception {
        URL url = new URL(getUrl());
        int port = url.getPort() != -1 ? url.getPort() : getPort() > 0 ? getPort() : 21;
        // anonymous without a password: the URL handler logs in anonymously with its own password
        String login = userName.equals("anonymous") && password.equals("") ? "" : encode(userName) + ":" + encode(password) + "@";
        return new URL("ftp://" + login + url.getHost() + ":" + port + (path.startsWith("/") ? "" : "/") + path + ";type=i");
    }

    private static String encode(String s) throws UnsupportedEncodingException {
        return URLEncoder.encode(s, "UTF-8").replace("+", "%20");
    }

    public void downloadFiles(ActionProgressEvent progressReceiver, DownloadFile downloadFile) throws Exception {
        long total = downloadFile.getSizeSelf();
        long done = 0L;
        beginDownload();
        String[] filePaths = new URL(getUrl()).getFile().split("<");
        for (int i = 0; i < filePaths.length && !cancelled; ++i) {
            File file = prepareFile(filePaths[i], downloadFile);
            if (file == null) {
                continue;
            }
            URLConnection connection = fileUrl(filePaths[i]).openConnection();
            done = copy(connection.getInputStream(), file, done, total, progressReceiver, downloadFile);
        }
        endDownload();
    }
}
