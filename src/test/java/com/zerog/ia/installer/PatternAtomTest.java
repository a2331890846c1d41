/*
 * Checks PatternAtom's file filter against real files made in a temporary folder and passed
 * relative to that folder's root. One test shows that an "Ends With" rule for files matches
 * regardless of case. The other shows that an "Excludes" regular expression that matches a folder
 * name rejects files below that folder and lets other files through.
 */
package com.zerog.ia.installer;

import static org.junit.Assert.*;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import unnamed.InstallFile;

public class PatternAtomTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void includesFilesEndingWithTheMatchIgnoringCase() throws Exception {
		InstallFile source = new InstallFile(tmp.getRoot().getPath());
		tmp.newFile("README.TXT");
		tmp.newFile("app.jar");
		PatternAtom atom = new PatternAtom();
		atom.setSearchDescription("Ends With");
		atom.setMatchString(".txt");
		atom.setTypeOption("Files");
		// ".txt" matches "README.TXT" despite the case difference, while "app.jar" does not end
		// with it.
		assertTrue(atom.matchesFileFilter(new InstallFile(source, "README.TXT"), source));
		assertFalse(atom.matchesFileFilter(new InstallFile(source, "app.jar"), source));
	}

	@Test
	public void excludesEverythingBelowAMatchingFolder() throws Exception {
		InstallFile source = new InstallFile(tmp.getRoot().getPath());
		tmp.newFolder("CVS", "sub");
		tmp.newFile("CVS/sub/Entries");
		tmp.newFile("keep.txt");
		PatternAtom atom = new PatternAtom();
		atom.setIncludeExcludeState("Excludes");
		atom.setSearchDescription("Regular Expression");
		atom.setMatchString("^CVS$");
		// "^CVS$" matches only the folder name CVS, not the file name Entries, yet the file two
		// levels below is still excluded.
		assertFalse(atom.matchesFileFilter(new InstallFile(source, "CVS/sub/Entries"), source));
		assertTrue(atom.matchesFileFilter(new InstallFile(source, "keep.txt"), source));
	}
}
