package com.zerog.ia.designer.customizers;

import java.awt.BorderLayout;
import java.beans.Customizer;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import com.zerog.ia.installer.actions.DisplayMessage;

/**
 * The designer's editor of a message panel action (intro, install complete, install failed): its
 * step title and its message.
 */
public class AIntroAction extends JPanel implements Customizer {
	private final JTextField titleField = new JTextField();
	private final JTextArea messageArea = new JTextArea(8, 40);
	private DisplayMessage action;

	public AIntroAction() {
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
		titleField.setText(((DisplayMessage) bean).getStepTitle());
		messageArea.setText(((DisplayMessage) bean).getMessage());
		action = (DisplayMessage) bean;
	}

	private void store() {
		if (action != null) {
			action.setStepTitle(titleField.getText());
			action.setMessage(messageArea.getText());
		}
	}
}
