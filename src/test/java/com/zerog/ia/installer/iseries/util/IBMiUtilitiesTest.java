/*
 * Runs each IBM i utility against a local address with no host and checks what it prints. Mains
 * that exit or loop run through runMain in a child JVM, with the i5os.* settings passed as -D
 * options or as a settings file. JobMonitor runs in this JVM with System.out captured. The
 * progress server is driven directly, with System.err captured or through its listener. The
 * BeforeClass step sets the same properties in this JVM for the in-process tests.
 */
package com.zerog.ia.installer.iseries.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import com.zerog.ia.installer.events.iseries.SystemiMMProgressListener;

/**
 * The IBM i utilities' mains, pointed by the i5os.* settings at 127.0.0.1, where no IBM i host
 * listens: each reports the refused connection as its code does. The mains that call
 * System.exit or loop run in a child JVM.
 */
public class IBMiUtilitiesTest {

	/**
	 * JVM options that give a child process the same settings pointAtLocalHost sets here.
	 */
	private static final String[] LOCAL_HOST = { "-Di5os.host=127.0.0.1", "-Di5os.user=U", "-Di5os.password=P" };

	@BeforeClass
	public static void pointAtLocalHost() {
		System.setProperty("i5os.host", "127.0.0.1");
		System.setProperty("i5os.user", "U");
		System.setProperty("i5os.password", "P");
	}

	/** Runs a main in a child JVM until it ends or prints until; returns its output. */
	private static String runMain(Class main, String[] jvmArgs, String[] args, String until) throws Exception {
		// The command is the current JVM's java binary, the given JVM options, this test's
		// classpath, the main class name and its arguments.
		List cmd = new ArrayList();
		cmd.add(new File(System.getProperty("java.home"), "bin/java").getPath());
		cmd.addAll(Arrays.asList(jvmArgs));
		cmd.add("-cp");
		cmd.add(System.getProperty("java.class.path"));
		cmd.add(main.getName());
		cmd.addAll(Arrays.asList(args));
		// stderr is merged into stdout, so one stream carries all output in order.
		Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
		InputStream in = p.getInputStream();
		StringBuffer out = new StringBuffer();
		// Reading stops at end of stream, after 60 seconds, or as soon as the output contains
		// until; a null until reads to the end.
		long end = System.currentTimeMillis() + 60000;
		int c;
		while (System.currentTimeMillis() < end && (c = in.read()) != -1) {
			out.append((char) c);
			if (until != null && out.indexOf(until) >= 0) {
				break;
			}
		}
		// The child is destroyed in every case, so a looping main stops once the wanted text has
		// appeared, and waitFor reaps it before the output is returned.
		p.destroy();
		p.waitFor();
		return out.toString();
	}

	@Test
	public void genPTFnmReportsRefusedConnection() throws Exception {
		// The release argument v2r1m0 is echoed uppercased as V2R1M0.
		String out = runMain(GenPTFnm.class, LOCAL_HOST, new String[] { "1ABCDEF", "1AB0002", "v2r1m0" }, null);
		assertTrue(out, out.contains("Generating name for 1ABCDEF PTF Id 1AB0002 release V2R1M0"));
		assertTrue(out, out.contains("Exception on pzlog Exception received: [java.net.ConnectException] Connection refused"));
		assertTrue(out, out.contains("Name was not generated"));
	}

	@Test
	public void prodInfoReadsTheSettingsFileAndReportsRefusedConnection() throws Exception {
		File settings = File.createTempFile("i5os", ".properties");
		settings.deleteOnExit();
		FileWriter w = new FileWriter(settings);
		w.write("i5os.host=127.0.0.1\ni5os.user=U\ni5os.password=P\n");
		w.close();
		// Only the settings file path is passed, so the host, user and password reach the child
		// through that file.
		String out = runMain(prodInfo.class, new String[] { "-Di5os.settings=" + settings.getPath() }, new String[0], null);
		assertTrue(out, out.contains("java.net.ConnectException: Connection refused"));
		// The newline-separated fragment pins the false result to the line right after the 5722JV1
		// check.
		assertTrue(out, out.contains("Checking for 5722JV1 option *BASE release *ANY\nfalse\n"));
		assertTrue(out, out.contains("Checking for 5733WA4 option *BASE release V4R0M0"));
	}

	@Test
	public void monitorInstallJVMHandlerRetriesOnRefusedConnection() throws Exception {
		File dir = new File(System.getProperty("java.io.tmpdir"));
		// This main keeps retrying, so reading stops once the refusal text and the exception class
		// have both appeared.
		String out = runMain(MonitorInstallJVMHandler.class, LOCAL_HOST, new String[] { "QIAJOB", dir.getPath(), "cp" },
				"post : Connection refused\njava.net.ConnectException");
		assertTrue(out, out.contains(" in taskThreadListJob post : Connection refused"));
	}

	@Test
	public void mockRemoteJavaReportsRefusedConnection() throws Exception {
		String out = runMain(MockRemoteJava.class, LOCAL_HOST, new String[] { "/tmp/iaremote" }, null);
		assertTrue(out, out.startsWith(" SystemiCommand  + i5JavaCall :2850\njava.net.ConnectException: Connection refused"));
	}

	@Test
	public void jobMonitorReportsRefusedConnectionOnceKillFileExists() throws Exception {
		// createTempFile followed by delete and mkdir turns the unique temp name into an empty
		// directory.
		File dir = File.createTempFile("jobmon", "");
		dir.delete();
		dir.mkdir();
		// With a KILL file already present, the only output is the refused connection.
		new File(dir, "KILL").createNewFile();
		assertEquals("Connection refused\n", captureOut(new String[] { "QIAJOB", "USER", "000001", dir.getPath() }));
	}

	@Test
	public void jobMonitorWithoutDirectoryArgumentStopsBeforeReadingIt() throws Exception {
		// Without the fourth argument the monitor prints null and returns.
		assertEquals("null\n", captureOut(new String[] { "QIAJOB", "USER", "000001" }));
	}

	private static String captureOut(String[] args) {
		PrintStream old = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		System.setOut(new PrintStream(bytes, true));
		try {
			JobMonitor.main(args);
		} finally {
			System.setOut(old);
		}
		// Windows line endings are normalized to \n, so the expected strings hold on every
		// platform.
		return bytes.toString().replace("\r\n", "\n");
	}

	@Test
	public void progressServerLogsRefusedConnectionForRemotePath() throws Exception {
		File dir = File.createTempFile("progress", "");
		dir.delete();
		dir.mkdir();
		SystemiMMProgressServer server = new SystemiMMProgressServer();
		server.setPath(dir.getPath());
		// With a service instance and a remote path set, run creates the communication file in the
		// local folder and logs the refused connection.
		server.setRemotePath(new com.zerog.ia.installer.iseries.service.i5OSServiceImpl(), "/tmp/iaremote");
		PrintStream old = System.err;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		System.setErr(new PrintStream(bytes, true));
		try {
			server.run();
		} finally {
			System.setErr(old);
		}
		assertTrue(new File(dir, RemoteJavaCallService.COMM_FILE).exists());
		assertTrue(bytes.toString(), bytes.toString().startsWith("SystemiMMProgressServer::run(): java.net.ConnectException: Connection refused"));
	}

	@Test
	public void progressServerFinalizeStopsItsThreadAndTellsListeners() throws Throwable {
		File dir = File.createTempFile("progress", "");
		dir.delete();
		dir.mkdir();
		final boolean[] told = new boolean[1];
		SystemiMMProgressServer server = new SystemiMMProgressServer();
		server.setPath(dir.getPath());
		server.addProgressListener(new SystemiMMProgressListener() {
			public void setPercentDone(int percentDone) {
			}

			public void disconnected() {
				told[0] = true;
			}
		});
		server.startProgressServer();
		// finalize is called directly to stop the server, and it tells the listener of the
		// disconnect before returning.
		server.finalize();
		assertTrue(told[0]);
		// The 2.5-second wait gives the server thread time to end before every live thread's stack
		// is searched for SystemiMMProgressServer.run.
		Thread.sleep(2500);
		boolean running = false;
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			running |= Arrays.toString(t.getStackTrace()).contains("SystemiMMProgressServer.run");
		}
		assertFalse(running);
	}
}
