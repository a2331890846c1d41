package com.zerog.ia.designer.customizers;

import java.awt.BorderLayout;
import java.beans.Customizer;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import com.zerog.ia.installer.actions.DisplayMessageConsole;

/**
 * The designer's editor of a console intro: its title and its message.
 */
public class AIntroActionConsole extends JPanel implements Customizer {
	private final JTextField titleField = new JTextField();
	private final JTextArea messageArea = new JTextArea(8, 40);
	private DisplayMessageConsole action;

	public AIntroActionConsole() {
		super(new BorderLayout());
		add(titleField, BorderLayout.NORTH);
		add(new JScrollPane(messageArea), BorderLayout.CENTER);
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
		messageArea.getDocument().addDocumentListener(listener);
	}

	public void setObject(Object bean) {
		action = null;
		titleField.setText(((DisplayMessageConsole) bean).getTitle());
		messageArea.setText(((DisplayMessageConsole) bean).getMessage());
		action = (DisplayMessageConsole) bean;
	}

	private void store() {
		if (action != null) {
			action.setTitle(titleField.getText());
			action.setMessage(messageArea.getText());
		}
	}
}
