/*
 * Downloads one or more files from an SFTP server through JSch. The constructor normalizes the URL
 * and keeps the credentials. downloadFiles opens a session and an sftp channel, fetches each
 * '<'-separated path, and adds up progress across the files. cancel disconnects the shared session
 * field, which ends a download that is running.
 */
package com.zerog.ia.installer.actions;

import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.Session;

import java.io.File;
import java.net.URI;

import unnamed.ActionProgressEvent;

/**
 * Downloads over SFTP with a user name and password, through the JSch library that installers
 * carry from the designer's support folder "sftp"; several files may follow the URL separated by '<'.
 */
public class SFTPDownloader extends AbstractDownloader {
    private final String userName;
    private final String password;
    private Session session;

    public SFTPDownloader(String url, String destination, String userName, int port, String password) {
        setUrl(url.toLowerCase().startsWith("sftp://") ? url : "sftp://" + url);
        setDestination(destination);
        setPort(port);
        this.userName = userName;
        // A null password becomes an empty string, so setPassword is never passed null.
        this.password = password == null ? "" : password;
    }

    /** Makes sure the SFTP library is there for the action (it comes with the installer). */
    public static void loadLibraries(DownloadFile downloadFile) {
        try {
            Class.forName("com.jcraft.jsch.JSch", true, SFTPDownloader.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError("SFTP library (sftp support folder) missing").initCause(e);
        }
    }

    public short getDownloaderType() {
        return 3;
    }

    public void downloadFiles(ActionProgressEvent progressReceiver, DownloadFile downloadFile) throws Exception {
        long total = downloadFile.getSizeSelf();
        long done = 0L;
        beginDownload();
        // '<' is not legal in a URI, so it is escaped before parsing. getPath returns the decoded
        // path, which is why the split on '<' below still finds the separators.
        URI uri = new URI(getUrl().replace("<", "%3C"));
        int port = uri.getPort() != -1 ? uri.getPort() : getPort() > 0 ? getPort() : 22;
        session = new JSch().getSession(userName, uri.getHost(), port);
        session.setPassword(password);
        session.setConfig("StrictHostKeyChecking", "no");
        session.connect(30000);
        try {
            ChannelSftp channel = (ChannelSftp) session.openChannel("sftp");
            channel.connect(30000);
            String[] filePaths = uri.getPath().split("<");
            for (int i = 0; i < filePaths.length && !cancelled; ++i) {
                File file = prepareFile(filePaths[i], downloadFile);
                // A null from prepareFile skips that path, and the loop goes on to the next one.
                if (file == null) {
                    continue;
                }
                // Only the first path keeps the URI's leading slash. For "/a.txt<b.txt", the
                // second path becomes "/b.txt".
                String remote = i == 0 || filePaths[i].startsWith("/") ? filePaths[i] : "/" + filePaths[i];
                // copy takes the running byte count and returns the new one, so progress is
                // measured across all files against total.
                done = copy(channel.get(remote), file, done, total, progressReceiver, downloadFile);
            }
            channel.disconnect();
        } finally {
            session.disconnect();
        }
        endDownload();
    }

    public void cancel() {
        super.cancel();
        if (session != null) {
            session.disconnect();
        }
    }
}
