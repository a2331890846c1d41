/*
 * Checks that the icon files a BindingWin32 refers to end up as zip entries keyed by their full
 * path. One test builds a whole installer archive through InstallerProject, with a shortcut that
 * uses the binding. The other calls writeIcons directly on a ZGBuildOutputStream and shows that a
 * missing ico file is skipped while the other icons are still written. Both read the resulting zip
 * back into a map from entry name to UTF-8 text. The icon files hold short marker strings, so each
 * entry's content shows which file it came from.
 */
package com.zerog.ia.installer.util;

import static org.junit.Assert.assertEquals;

import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.CreateShortcut;
import com.zerog.resources.ZGBuildOutputStream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import unnamed.InstallerProject;
import unnamed.ZeroGUtil;

public class BindingWin32Test {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Writes the binding's icons to an in-memory stream, closes it, and parses the bytes as a zip.
	 */
	private Map<String, String> write(BindingWin32 binding) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZGBuildOutputStream out = new ZGBuildOutputStream(bytes);
		binding.writeIcons(out, new Hashtable());
		out.close();
		return entries(bytes.toByteArray());
	}

	/**
	 * Reads every entry fully in 256-byte chunks and maps its name to its content decoded as
	 * UTF-8; a duplicate name keeps the later content.
	 */
	private Map<String, String> entries(byte[] zip) throws Exception {
		Map<String, String> entries = new HashMap<String, String>();
		ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip));
		for (ZipEntry e; (e = in.getNextEntry()) != null;) {
			ByteArrayOutputStream content = new ByteArrayOutputStream();
			byte[] buffer = new byte[256];
			for (int n; (n = in.read(buffer)) != -1;) {
				content.write(buffer, 0, n);
			}
			entries.put(e.getName(), content.toString("UTF-8"));
		}
		return entries;
	}

	@Test
	public void theIconsOfAShortcutAreWrittenIntoTheInstallerData() throws Exception {
		File dir = tmp.newFolder("icons");
		Files.write(new File(dir, "app.ico").toPath(), "ico".getBytes("UTF-8"));
		Files.write(new File(dir, "large.gif").toPath(), "gif".getBytes("UTF-8"));
		CreateShortcut shortcut = new CreateShortcut();
		// The arguments go in folder and file name pairs; here the first pair names large.gif and
		// the last app.ico, both in dir, and the middle two pairs are null.
		shortcut.setShortcutIcon(new BindingWin32(dir.getPath(), "large.gif", null, null, null, null, dir.getPath(), "app.ico"));
		Installer installer = new Installer();
		installer.addVisualChild(shortcut);
		File data = new File(tmp.getRoot(), "Execute.zip");
		// Writing the whole archive gathers the shortcut's icons from the installer's visual
		// children into Execute.zip.
		new InstallerProject(installer, new File(tmp.getRoot(), "p.iap_xml")).writeArchive(data, 15, null, null);

		Map<String, String> entries = entries(Files.readAllBytes(data.toPath()));
		// Entries are named by ZeroGUtil.joinPath of the folder and file name, and they hold the
		// file bytes unchanged.
		assertEquals("ico", entries.get(ZeroGUtil.joinPath(dir.getPath(), "app.ico")));
		assertEquals("gif", entries.get(ZeroGUtil.joinPath(dir.getPath(), "large.gif")));
	}

	@Test
	public void aMissingIcoIsLoggedAndTheOtherIconsAreStillWritten() throws Exception {
		File dir = tmp.newFolder("icons");
		Files.write(new File(dir, "small.gif").toPath(), "gif".getBytes("UTF-8"));
		// Here the second pair names small.gif and the last pair names an ico file that was never
		// created.
		BindingWin32 binding = new BindingWin32(null, null, dir.getPath(), "small.gif", null, null, dir.getPath(), "missing.ico");

		Map<String, String> entries = write(binding);
		// Only small.gif is written; the missing ico adds no entry and does not stop the write.
		assertEquals(1, entries.size());
		assertEquals("gif", entries.get(ZeroGUtil.joinPath(dir.getPath(), "small.gif")));
	}
}
