package com.zerog.ia.installer.util;

import com.zerog.ia.installer.events.MergeModuleProgressListener;
import com.zerog.ui.gui.SubinstallerProgressDialog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Vector;

/**
 * Listens on this machine (127.0.0.1) for the merge module an installer runs in another process:
 * the module sends lines with the percentage it has done, which go to the listeners and the
 * dialog. The module learns the port from ZG_MERGE_PROGRESS_PORT.
 */
public class MergeModuleProgressServer {
    private String path;
    private ServerSocket server;
    private final Vector listeners = new Vector();
    private SubinstallerProgressDialog dialog;

    public void setPath(String path) {
        this.path = path;
    }

    public void addListener(MergeModuleProgressListener listener) {
        listeners.addElement(listener);
    }

    public void setDialog(SubinstallerProgressDialog dialog) {
        this.dialog = dialog;
    }

    /** The port the server listens on; -1 before start. */
    public int getPort() {
        return server == null ? -1 : server.getLocalPort();
    }

    public void start() throws IOException {
        server = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        final ServerSocket listening = server;
        Thread thread = new Thread("merge module progress") {
            public void run() {
                try {
                    while (true) {
                        Socket socket = listening.accept();
                        try {
                            serve(socket);
                        } catch (IOException e) {
                            // the module ended without closing; wait for the next one
                        }
                    }
                } catch (IOException e) {
                    // stopped
                }
            }
        };
        thread.setDaemon(true);
        thread.start();
    }

    private void serve(Socket socket) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
        try {
            for (String line; (line = in.readLine()) != null;) {
                try {
                    int percent = Integer.parseInt(line.trim());
                    for (int i = 0; i < listeners.size(); i++) {
                        ((MergeModuleProgressListener) listeners.elementAt(i)).setPercentDone(percent);
                    }
                    if (dialog != null) {
                        dialog.setPercentDone(percent);
                    }
                } catch (NumberFormatException e) {
                    // not a percentage
                }
            }
        } finally {
            socket.close();
            for (int i = 0; i < listeners.size(); i++) {
                ((MergeModuleProgressListener) listeners.elementAt(i)).disconnected();
            }
        }
    }

    public void stop() {
        if (server != null) {
            try {
                server.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }
}
