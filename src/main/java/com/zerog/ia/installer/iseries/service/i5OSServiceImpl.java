/*
 * The i5OSService on jt400: the connection is i5OSObjectCoord's shared AS400 object, commands run
 * through CommandCall, files move through the IFS streams.
 */
package com.zerog.ia.installer.iseries.service;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.AS400Message;
import com.ibm.as400.access.CommandCall;
import com.ibm.as400.access.IFSFile;
import com.ibm.as400.access.IFSFileInputStream;
import com.ibm.as400.access.IFSFileOutputStream;
import com.zerog.ia.installer.iseries.util.i5OSObjectCoord;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.HostPlatform;

public class i5OSServiceImpl implements i5OSService {
    public static final String IA_TEMP_PATH = "/tmp/iatemp";

    /**
     * Starts as an empty array, so getLastMessageArray returns an empty array rather than null
     * before any command has run; each runCLCommand replaces it.
     */
    private AS400Message[] lastMessages = new AS400Message[0];

    public i5OSServiceImpl() {
    }

    public AS400 geti5() {
        return i5OSObjectCoord.getAS400Object();
    }

    public AS400Message[] runCLCommand(String command) throws Exception {
        // Each command gets its own CommandCall on the shared AS400 object, and its message list
        // is kept until the next command runs.
        CommandCall call = new CommandCall(geti5());
        call.run(command);
        lastMessages = call.getMessageList();
        return lastMessages;
    }

    /** The messages of the last command run. */
    public AS400Message[] getLastMessageArray() {
        return lastMessages;
    }

    public boolean isInstallRemote() {
        // An install counts as remote whenever the installer is not running on the IBM i host
        // itself.
        return !HostPlatform.isSystemi;
    }

    public String getIATempPath() {
        return IA_TEMP_PATH;
    }

    public IFSFile createIFSTempFile() {
        try {
            // The temp folder is made first, because the name chosen below lives inside it.
            createIFSFile(getIATempPath());
            IFSFile temp;
            do {
                // The name is System.nanoTime() modulo 10^11, written in base 36; 12345, for
                // example, gives "ia9ix.tmp". The loop draws again while that name is taken. Only
                // a path is returned, and no file is created.
                temp = new IFSFile(geti5(), getIATempPath(), "ia" + Long.toString(System.nanoTime() % 100000000000L, 36) + ".tmp");
            } while (temp.exists());
            return temp;
        } catch (Exception e) {
            // Any failure, including failing to make the folder, is rethrown unchecked with the
            // cause attached.
            throw new IllegalStateException("cannot make a temporary path in " + getIATempPath() + ": " + e, e);
        }
    }

    public void createIFSFile(String path) throws Exception {
        // Makes path as a folder, together with any missing parents; nothing happens when
        // something already exists there.
        IFSFile dir = new IFSFile(geti5(), path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    public boolean testIFSPathExists(String path) throws Exception {
        return new IFSFile(geti5(), path).exists();
    }

    public void deleteIFSRecursively(IFSFile file) throws Exception {
        // Children are deleted before their parent, so a folder is emptied before its own delete
        // is attempted.
        if (file.isDirectory()) {
            IFSFile[] children = file.listFiles();
            for (int i = 0; i < children.length; i++) {
                deleteIFSRecursively(children[i]);
            }
        }
        file.delete();
    }

    public String normalizePathToi5(String path) throws Exception {
        // Backslashes become slashes and then a leading drive prefix is dropped: "C:\dir\a.sav"
        // becomes "/dir/a.sav".
        String p = path.replace('\\', '/');
        if (p.length() > 1 && p.charAt(1) == ':') {
            p = p.substring(2);
        }
        return p;
    }

    public void moveModule2Host(AS400 system, File input, String output, boolean overwrite) throws Exception {
        IFSFile target = new IFSFile(system, output);
        InputStream in = new FileInputStream(input);
        try {
            // copy closes the IFS output stream; the finally block closes the local input.
            copy(in, new IFSFileOutputStream(target));
        } finally {
            in.close();
        }
    }

    public void moveIFS2Client(AS400 system, IFSFile input, String output, boolean overwrite) throws Exception {
        File target = new File(output);
        // An existing local file is left untouched unless overwrite is set.
        if (target.exists() && !overwrite) {
            return;
        }
        InputStream in = new IFSFileInputStream(system, input.getAbsolutePath());
        try {
            copy(in, new FileOutputStream(target));
        } finally {
            in.close();
        }
    }

    // copies in to out and closes out
    private static void copy(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buf = new byte[8192];
            int n;
            // Copies in 8 KB chunks until read reports the end of the stream.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        } finally {
            // out is closed even when a read or write fails; in stays open for the caller to
            // close.
            out.close();
        }
    }
}
