package com.zerog.ia.designer.customizers;

import java.awt.BorderLayout;
import java.beans.Customizer;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * The designer's editor of a message panel action (intro, install complete, install failed): its
 * step title and its message. Other message actions reuse it with their own two text properties.
 */
public class AIntroAction extends JPanel implements Customizer {
    private final JTextField titleField = new JTextField();
    private final JTextArea messageArea = new JTextArea(8, 40);
    private final String titleProperty;
    private final String messageProperty;
    private Object action;

    public AIntroAction() {
        this("StepTitle", "Message");
    }

    /** The editor of the two text properties of these names (as their getters and setters spell them). */
    protected AIntroAction(String titleProperty, String messageProperty) {
        super(new BorderLayout());
        this.titleProperty = titleProperty;
        this.messageProperty = messageProperty;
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
        titleField.setText((String) call(bean, "get" + titleProperty, null));
        messageArea.setText((String) call(bean, "get" + messageProperty, null));
        action = bean;
    }

    private void store() {
        if (action != null) {
            call(action, "set" + titleProperty, titleField.getText());
            call(action, "set" + messageProperty, messageArea.getText());
        }
    }

    private static Object call(Object bean, String method, String arg) {
        try {
            return arg == null ? bean.getClass().getMethod(method).invoke(bean) : bean.getClass().getMethod(method, String.class).invoke(bean, arg);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
