/*
 * Reports installation progress to registered listeners by polling a progress file once a second
 * on its own thread. When the host is not System i and a remote path is set, it checks the remote
 * IFS copy of the file and copies it to the local file under path only when its length or
 * modification time has changed, then reads it; on System i it rereads the local file on every
 * pass. The loop starts with startProgressServer and ends after disconnect sets the volatile done
 * flag, so setPath and setRemotePath must be called before starting.
 */
package com.zerog.ia.installer.iseries.util;

import com.ibm.as400.access.IFSFile;
import com.zerog.ia.installer.events.iseries.SystemiMMProgressListener;
import com.zerog.ia.installer.iseries.service.i5OSService;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import unnamed.DebugLog;
import unnamed.HostPlatform;

/**
 * This class monitors some property or properties of the current installation
 * (i.e., percentaged completed) and notifies a progress listener.
 * <p>
 */

public class SystemiMMProgressServer implements Runnable {
	private String path;

	private Thread serverThread;

	private volatile boolean done = false;

	public Vector listeners = new Vector();

	private String remotePath;

	private i5OSService i5Service;

	public void startProgressServer() throws IOException {
		serverThread = new Thread(this);
		serverThread.start();
	}

	public void addProgressListener(SystemiMMProgressListener l) {
		listeners.add(l);
	}

	public void run() {
		try {
			File fProgress = new File(path, RemoteJavaCallService.COMM_FILE);
			// Creates an empty local file if none exists, so the reader has a file to open before
			// the first copy arrives.
			fProgress.createNewFile();
			IFSFile fsRmComFile = null;
			long lastProgFileLen = 0, lastModifiedTime = 0;
			int lastProgress = 0;
			while (!done) {
				if (!HostPlatform.isSystemi && (remotePath != null) && (!remotePath.trim().equals(""))) {
					fsRmComFile = new IFSFile(i5Service.geti5(), remotePath + "/" + RemoteJavaCallService.COMM_FILE);
					long pathFileSize = fsRmComFile.length();

					if (fsRmComFile.exists()) {
						long timeNow = fsRmComFile.lastModified();
						long nowSize = 0;
						// Both remembered values start at zero, so the first time the remote file
						// is seen it is normally copied; later passes copy it only after a change.
						if ((nowSize = fsRmComFile.length()) != lastProgFileLen || timeNow != lastModifiedTime) {
							i5Service.moveIFS2Client(i5Service.geti5(), fsRmComFile, fProgress.toString(), true);
							readStatusFileUpdateProgress(fProgress);
							lastProgFileLen = nowSize;
							lastModifiedTime = timeNow;
						}
					}
				} else {
					if (HostPlatform.isSystemi) {
						readStatusFileUpdateProgress(fProgress);
					}
				}

				Thread.sleep(1000);
			}
		} catch (Exception ex) {
			DebugLog.logException("SystemiMMProgressServer::run()", ex);
		}
	}

	private void readStatusFileUpdateProgress(File fProgress) throws FileNotFoundException, IOException {
		int percentComplete = 0;
		boolean receivedNum = false;
		if (fProgress.exists()) {

			BufferedReader in = new BufferedReader(new FileReader(fProgress));
			String instr = null;
			// Every line is read and the last valid number wins: lines "10", "abc", "40" send 40.
			// Blank lines, non-numeric lines and -5454 are skipped, and if no number is found no
			// listener is notified.
			while ((instr = in.readLine()) != null) {
				try {
					if (!instr.equals("")) {
						int temp = 0;
						temp = Integer.parseInt(instr);
						if (temp != -5454) {
							percentComplete = temp;
							receivedNum = true;
						}
					}
				} catch (NumberFormatException nfe) {
				}
			}
			in.close();

			if (receivedNum) {
				sendPercentDone(percentComplete);
			}
		}
	}

	public void disconnect() {
		done = true;
	}

	private void sendDisconnect() {
		Enumeration e = listeners.elements();
		while (e.hasMoreElements()) {
			SystemiMMProgressListener l = (SystemiMMProgressListener) e.nextElement();
			l.disconnected();
		}
	}

	private void sendPercentDone(int totalTime) {
		Enumeration e = listeners.elements();
		while (e.hasMoreElements()) {
			SystemiMMProgressListener l = (SystemiMMProgressListener) e.nextElement();
			l.setPercentDone(totalTime);
		}
	}

	/**
	 * Tells each listener it is disconnected, then stops the polling loop if a thread was started.
	 */
	public void finalize() throws Throwable {
		super.finalize();
		sendDisconnect();
		if (serverThread != null) {
			disconnect();
		}
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setRemotePath(i5OSService i5OS, String remotePath) {
		this.remotePath = remotePath;
		this.i5Service = i5OS;
	}
}
