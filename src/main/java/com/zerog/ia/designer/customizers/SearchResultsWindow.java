/*
 * The Search window: lists the install pieces of the project whose names contain the text searched for.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.HierarchicalScriptObject;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;
import com.zerog.util.IAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class SearchResultsWindow extends JDialog {
	private final JTextField text = new JTextField(30);
	private final DefaultListModel results = new DefaultListModel();
	private Installer installer;

	public SearchResultsWindow(Frame owner, Installer installer) {
		super(owner, IAResourceBundle.getValue("designer.search.window.title"), false);
		this.installer = installer;
		getContentPane().add(text, BorderLayout.NORTH);
		getContentPane().add(new JScrollPane(new JList(results)), BorderLayout.CENTER);
		text.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				refresh();
			}
		});
		setSize(400, 300);
		setLocationRelativeTo(owner);
	}

	public void setInstaller(Installer installer) {
		this.installer = installer;
	}

	/** Lists the pieces whose names contain the text (all pieces for no text). */
	public void refresh() {
		results.clear();
		Vector roots = new Vector();
		if (installer != null) {
			roots.addElement(installer);
			roots.addAll(installer.getPreInstallActions());
			roots.addAll(installer.getPostInstallActions());
			roots.addAll(installer.getInstallSets());
		}
		for (int i = 0; i < roots.size(); i++) {
			search(roots.elementAt(i));
		}
	}

	private void search(Object o) {
		if (o instanceof InstallPiece && o != installer && ((InstallPiece) o).getVisualName().toLowerCase().indexOf(text.getText().trim().toLowerCase()) >= 0) {
			results.addElement(((InstallPiece) o).getVisualName());
		}
		if (o instanceof HierarchicalScriptObject) {
			for (Enumeration e = ((HierarchicalScriptObject) o).getVisualChildren(); e != null && e.hasMoreElements();) {
				search(e.nextElement());
			}
		}
	}
}
