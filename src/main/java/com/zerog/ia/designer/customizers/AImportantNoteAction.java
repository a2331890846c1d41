package com.zerog.ia.designer.customizers;

import java.awt.BorderLayout;
import java.beans.Customizer;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import com.zerog.ia.installer.actions.LicenseAgrAction;

/**
 * The designer's editor of an important note: its title and its text.
 */
public class AImportantNoteAction extends JPanel implements Customizer {
	private final JTextField titleField = new JTextField();
	private final JTextArea textArea = new JTextArea(8, 40);
	private LicenseAgrAction action;

	public AImportantNoteAction() {
		super(new BorderLayout());
		add(titleField, BorderLayout.NORTH);
		add(new JScrollPane(textArea), BorderLayout.CENTER);
		DocumentListener listener = new DocumentListener() {
			public void insertUpdate(DocumentEvent e) {
				store();
			}

			public void removeUpdate(DocumentEvent e) {
				store();
			}

			public void changedUpdate(DocumentEvent e) {
				store();
			}
		};
		titleField.getDocument().addDocumentListener(listener);
		textArea.getDocument().addDocumentListener(listener);
	}

	public void setObject(Object bean) {
		action = null;
		titleField.setText(((LicenseAgrAction) bean).getTitle());
		textArea.setText(((LicenseAgrAction) bean).getText());
		action = (LicenseAgrAction) bean;
	}

	private void store() {
		if (action != null) {
			action.setTitle(titleField.getText());
			action.setText(textArea.getText());
		}
	}
}
