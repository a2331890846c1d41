package com.zerog.ia.installer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

import com.zerog.ui.gui.swing.VariableSearchResultTreePanel;

/** Search variables: find $OLD_NAME$ across the project, then replace it with $NEW_NAME$. */
public class SearchVariablesTest {
	/** A piece with one text property, read as stored. */
	public static class Note extends InstallPiece {
		private String text;

		public String getText() {
			return text;
		}

		public void setText(String text) {
			this.text = text;
		}

		public String[] getExternalizedProperties() {
			return new String[]{"text"};
		}
	}

	@Test
	public void findAndReplaceAcrossTheProject() throws Throwable {
		Installer installer = new Installer();
		installer.setProjectFile(File.createTempFile("project", ".iap_xml"));
		Note pre = new Note();
		pre.setText("Hello $OLD_NAME$");
		installer.getPreInstallActions().addElement(pre);
		Note post = new Note();
		post.setText("Bye");
		installer.getPostInstallActions().addElement(post);
		installer.getInstallLabels().addElement("Label $OLD_NAME$");
		installer.getInstallLabels().addElement("Other $OLD_NAME$ $OLD_NAME$");

		VariableSearchFilterOptions options = new VariableSearchFilterOptions();
		SearchVariables search = new SearchVariables(installer);
		VariableSearchResult found = search.search("OLD_NAME", options, false, null);
		assertEquals(1, found.getMatchingPreInstallActions().size());
		assertEquals(0, found.getMatchingPostInstallActions().size());
		assertEquals(2, found.getMatchingOthers().size());
		new VariableSearchResultTreePanel(found);

		search.search("OLD_NAME", options, true, "NEW_NAME");
		assertEquals("Hello $NEW_NAME$", pre.getText());
		assertEquals("Label $NEW_NAME$", installer.getInstallLabels().elementAt(0));
		assertEquals("Other $NEW_NAME$ $NEW_NAME$", installer.getInstallLabels().elementAt(1));
		assertEquals(0, search.search("OLD_NAME", options, false, null).getTotalMatches());
	}
}
