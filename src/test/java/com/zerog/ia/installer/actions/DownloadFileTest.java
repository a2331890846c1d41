package com.zerog.ia.installer.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.Main;
import com.zerog.ia.installer.MainSilentInstallTest;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import unnamed.PasswordCodec;
import unnamed.ScriptWriter;

/**
 * Downloads run through Main in silent mode, from HTTP, FTP and SFTP servers this test starts on
 * 127.0.0.1, and the error status of a missing file, of a refused connection and of an HTTPS URL.
 */
public class DownloadFileTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Holds each server as an AutoCloseable (sockets, SshServer, or a lambda around
	 * HttpServer.stop) so stopServers can close them all the same way.
	 */
	private final List<AutoCloseable> servers = new ArrayList<AutoCloseable>();
	private String output;

	@After
	public void stopServers() throws Exception {
		for (AutoCloseable server : servers) {
			server.close();
		}
	}

	@Test
	public void downloadsSeveralFilesOverHttpOverwritingOne() throws Exception {
		int port = httpServer();
		File dir = tmp.newFolder("target");
		Files.write(new File(dir, "a.txt").toPath(), "old".getBytes());
		DownloadFile download = download((short) 2);
		// The "<" adds a second path, files/b.txt, on the same server; both files must arrive, and
		// the existing a.txt ("old") must be overwritten with "A".
		download.setUrlForHttp("http://127.0.0.1:" + port + "/files/a.txt<files/b.txt");

		assertEquals(output, 0, runInstaller(download, dir));
		assertEquals("A", read(new File(dir, "a.txt")));
		assertEquals("B", read(new File(dir, "b.txt")));
	}

	@Test
	public void aRollbackRemovesTheDownloadedFile() throws Exception {
		int port = httpServer();
		File dir = tmp.newFolder("target");
		Installer installer = new Installer();
		installer.setRollbackEnabledProject(true);
		DownloadFile download = download((short) 2);
		download.setUrlForHttp("http://127.0.0.1:" + port + "/files/a.txt");
		download.setRollbackEnabledError(true);
		installer.addVisualChild(download);
		TriggerRollbackAction rollback = new TriggerRollbackAction();
		rollback.setRollbackEnabledError(true);
		installer.addVisualChild(rollback);

		// A triggered rollback ends the install with exit value 255, and the downloaded file must
		// be deleted.
		assertEquals(255, runInstaller(installer, dir));
		assertFalse(new File(dir, "a.txt").exists());
	}

	@Test
	public void aMissingFileAndARefusedPortEndWithTheirErrors() throws Exception {
		int port = httpServer();
		File dir = tmp.newFolder("target");
		DownloadFile missing = download((short) 2);
		missing.setUrlForHttp("http://127.0.0.1:" + port + "/files/none.txt");
		assertEquals(1, runInstaller(missing, dir));
		assertTrue(output, output.contains("The file was not found on the server."));

		// Binding a free port and closing it at once leaves a port where nothing listens, so the
		// connection is refused.
		ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		int refused = closed.getLocalPort();
		closed.close();
		DownloadFile refusedDownload = download((short) 2);
		refusedDownload.setUrlForHttp("http://127.0.0.1:" + refused + "/files/a.txt");
		assertEquals(1, runInstaller(refusedDownload, dir));
		assertTrue(output, output.contains("Could not connect to the server."));
		assertFalse(new File(dir, "a.txt").exists());

		Installer secure = new Installer(); // an HTTPS URL is refused with its own message, in the install log
		File logs = new File(tmp.getRoot(), "logs");
		secure.setLogEnabled(true);
		secure.setInstallLogPath(logs.getPath());
		DownloadFile https = download((short) 2);
		https.setUrlForHttp("https://127.0.0.1:" + port + "/files/a.txt");
		secure.addVisualChild(https);
		assertEquals(1, runInstaller(secure, dir));
		// The log folder holds only this install's log, so its first file is read.
		assertTrue(output, read(logs.listFiles()[0]).contains("HTTPS URLs are not supported."));
	}

	@Test
	public void downloadsOverFtpWithAStoredPasswordAndAnonymously() throws Exception {
		int port = ftpServer();
		File dir = tmp.newFolder("target");
		DownloadFile download = download((short) 1);
		download.setUrlForFtp("ftp://127.0.0.1/pub/a.txt");
		download.setPortForFtp("" + port);
		download.setUserNameForFtp("bob");
		// The stored password is encoded with PasswordCodec; the failing case below stores a raw
		// "wrong", which the server rejects.
		download.setPasswordForFtp(PasswordCodec.encode("secret"));
		assertEquals(output, 0, runInstaller(download, dir));
		assertEquals("A", read(new File(dir, "a.txt")));

		DownloadFile anonymous = download((short) 4);
		anonymous.setUrlForAnonymousFtp("ftp://127.0.0.1/pub/b.txt");
		anonymous.setPortForAnonymousFtp("" + port);
		assertEquals(output, 0, runInstaller(anonymous, dir));
		assertEquals("B", read(new File(dir, "b.txt")));

		DownloadFile wrong = download((short) 1);
		wrong.setUrlForFtp("ftp://127.0.0.1/pub/a.txt");
		wrong.setPortForFtp("" + port);
		wrong.setUserNameForFtp("bob");
		wrong.setPasswordForFtp("wrong");
		// The earlier a.txt is deleted so that its absence proves the failed login wrote nothing.
		new File(dir, "a.txt").delete();
		assertEquals(1, runInstaller(wrong, dir));
		assertFalse(new File(dir, "a.txt").exists());
	}

	@Test
	public void downloadsOverSftp() throws Exception {
		File root = tmp.newFolder("sftp");
		new File(root, "pub").mkdirs();
		Files.write(new File(root, "pub/a.txt").toPath(), "A".getBytes());
		SshServer sshd = SshServer.setUpDefaultServer();
		sshd.setHost("127.0.0.1");
		sshd.setPort(0);
		// The host key is generated once and kept in host.ser under the temporary root.
		sshd.setKeyPairProvider(new SimpleGeneratorHostKeyProvider(new File(tmp.getRoot(), "host.ser").toPath()));
		sshd.setPasswordAuthenticator((user, password, session) -> "bob".equals(user) && "secret".equals(password));
		sshd.setSubsystemFactories(Collections.singletonList(new SftpSubsystemFactory()));
		// SFTP paths are rooted at root, so /pub/a.txt maps to root/pub/a.txt.
		sshd.setFileSystemFactory(new VirtualFileSystemFactory(root.toPath()));
		sshd.start();
		servers.add(sshd);
		File dir = tmp.newFolder("target");
		DownloadFile download = download((short) 3);
		download.setUrlForSftp("sftp://127.0.0.1/pub/a.txt");
		download.setPortForSftp("" + sshd.getPort());
		download.setUserNameForSftp("bob");
		download.setPasswordForSftp(PasswordCodec.encode("secret"));

		assertEquals(output, 0, runInstaller(download, dir));
		assertEquals("A", read(new File(dir, "a.txt")));
	}

	private static DownloadFile download(short protocol) {
		DownloadFile download = new DownloadFile();
		download.setProtocol(protocol);
		return download;
	}

	private int httpServer() throws Exception {
		final HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws java.io.IOException {
				String path = exchange.getRequestURI().getPath();
				// Only /files/a.txt and /files/b.txt have content; every other path gets a 404
				// with length -1, which means no body.
				byte[] body = path.equals("/files/a.txt") ? "A".getBytes() : path.equals("/files/b.txt") ? "B".getBytes() : null;
				exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
				if (body != null) {
					exchange.getResponseBody().write(body);
				}
				exchange.close();
			}
		});
		server.start();
		// stop(0) shuts the server down without waiting for open exchanges.
		servers.add(() -> server.stop(0));
		return server.getAddress().getPort();
	}

	/** A tiny FTP server: user bob/secret or anonymous, passive mode, RETR of two files. */
	private int ftpServer() throws Exception {
		// A backlog of 5 on the loopback address; sessions are still served one at a time on a
		// single thread.
		final ServerSocket control = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
		servers.add(control);
		Thread thread = new Thread() {
			public void run() {
				try {
					while (true) {
						// Loops until close in stopServers makes accept throw, which ends the
						// thread.
						serveFtp(control.accept());
					}
				} catch (Exception e) {
					// closed
				}
			}
		};
		// A daemon thread never keeps the test JVM alive.
		thread.setDaemon(true);
		thread.start();
		return control.getLocalPort();
	}

	private static void serveFtp(Socket socket) throws Exception {
		BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
		PrintWriter out = new PrintWriter(socket.getOutputStream(), true);
		out.print("220 ready\r\n");
		out.flush();
		String user = null;
		boolean loggedIn = false;
		String dir = "/";
		ServerSocket data = null;
		for (String line; (line = in.readLine()) != null;) {
			// The command is upper-cased and the argument is everything after the first space, so
			// "RETR a b.txt" gives the argument "a b.txt".
			String cmd = line.split(" ")[0].toUpperCase();
			String arg = line.indexOf(' ') < 0 ? "" : line.substring(line.indexOf(' ') + 1);
			String reply;
			if (cmd.equals("USER")) {
				user = arg;
				reply = "331 password please";
			} else if (cmd.equals("PASS")) {
				// Any password is accepted for anonymous; otherwise only bob/secret logs in.
				loggedIn = "anonymous".equals(user) || ("bob".equals(user) && "secret".equals(arg));
				reply = loggedIn ? "230 logged in" : "530 login incorrect";
			} else if (!loggedIn) {
				reply = "530 not logged in";
			} else if (cmd.equals("TYPE") || cmd.equals("MODE") || cmd.equals("STRU") || cmd.equals("NOOP")) {
				reply = "200 ok";
			} else if (cmd.equals("CWD")) {
				// Relative CWD arguments are appended to the current folder, which always keeps a
				// trailing slash: from "/", "pub" gives "/pub/".
				dir = arg.startsWith("/") ? arg : dir + arg;
				dir = dir.endsWith("/") ? dir : dir + "/";
				reply = "250 ok";
			} else if (cmd.equals("PWD")) {
				reply = "257 \"" + dir + "\"";
			} else if (cmd.equals("PASV")) {
				data = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
				int p = data.getLocalPort();
				// The data port is split into high and low bytes: port 50000 is sent as 195,80
				// (195*256+80).
				reply = "227 Entering Passive Mode (127,0,0,1," + (p / 256) + "," + (p % 256) + ")";
			} else if (cmd.equals("RETR")) {
				String path = arg.startsWith("/") ? arg : dir + arg;
				String content = path.equals("/pub/a.txt") ? "A" : path.equals("/pub/b.txt") ? "B" : null;
				// RETR fails with 550 for an unknown path, or when no PASV came first.
				if (content == null || data == null) {
					reply = "550 no such file";
				} else {
					// The 150 reply is sent before accepting the data connection. Closing that
					// socket marks the end of the file, and 226 follows.
					out.print("150 sending (" + content.length() + " bytes)\r\n");
					out.flush();
					Socket d = data.accept();
					d.getOutputStream().write(content.getBytes());
					d.close();
					data.close();
					data = null;
					reply = "226 done";
				}
			} else if (cmd.equals("QUIT")) {
				out.print("221 bye\r\n");
				out.flush();
				// QUIT replies and leaves the loop itself, skipping the shared reply below.
				break;
			} else {
				reply = "502 not implemented";
			}
			out.print(reply + "\r\n");
			out.flush();
		}
		socket.close();
	}

	/** Runs Main -i silent in a JVM of its own on an installer holding the action; @return its exit value. */
	private int runInstaller(DownloadFile download, File dir) throws Exception {
		Installer installer = new Installer();
		installer.addVisualChild(download);
		return runInstaller(installer, dir);
	}

	private int runInstaller(Installer installer, File dir) throws Exception {
		// The jar name includes the number of entries in the root, which grows with each jar
		// written. With only "target" present the name is install1.jar, then install2.jar, so runs
		// never overwrite one another.
		File jar = new File(tmp.getRoot(), "install" + tmp.getRoot().list().length + ".jar");
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(jar));
		zip.putNextEntry(new ZipEntry(Main.SCRIPT_NAME));
		ScriptWriter.writeInstallPiece(installer, zip);
		zip.close();
		// user.home is passed directly as a system property, since this JVM is started here and
		// not through a launcher.
		List<String> command = new ArrayList<String>(Arrays.asList(new File(System.getProperty("java.home"), "bin/java").getPath(), "-Duser.home=" + tmp.getRoot(), "-cp",
				System.getProperty("java.class.path") + File.pathSeparator + jar, "com.zerog.ia.installer.Main", "-i", "silent", "-DUSER_INSTALL_DIR=" + dir));
		// stdin is left open here, unlike in the uninstaller tests.
		Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
		output = MainSilentInstallTest.outputOf(process);
		return process.waitFor();
	}

	private static String read(File f) throws Exception {
		// ISO-8859-1 maps each byte to one char, so the single-letter bodies compare exactly.
		return new String(Files.readAllBytes(f.toPath()), StandardCharsets.ISO_8859_1);
	}
}
