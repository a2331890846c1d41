/*
 * The designer's editor of an IBM i action: a labelled field for each of the properties its
 * subclass names (a check box for a yes/no property); edits go straight into the action.
 */
package com.zerog.ia.designer.iseries;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.beans.Customizer;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Builds a two-column grid editor for a bean and writes each edit straight back to it. setObject
 * introspects the bean's class, reads each named property and makes one row per name: a check box
 * for a primitive boolean, otherwise a label and a text field. Each editor's listener calls write,
 * which invokes the property's setter. The bean field stays null until every row exists, so write
 * does nothing in the meantime. getEditor gives subclasses or callers the component made for a
 * property.
 */
public abstract class I5ActionDashboard extends JPanel implements Customizer {
    private final String[] properties;
    private final JComponent[] editors;
    private Object bean;

    /** @param properties the bean properties edited, in the order shown */
    protected I5ActionDashboard(String[] properties) {
        super(new GridBagLayout());
        this.properties = properties;
        this.editors = new JComponent[properties.length];
    }

    public void setObject(Object bean) {
        // While bean is null, write ignores events. If find throws partway through, bean stays
        // null and the editors already built write nothing.
        this.bean = null;
        removeAll();
        for (int i = 0; i < properties.length; i++) {
            // A name the bean's class does not have stops the rebuild with
            // IllegalArgumentException.
            final PropertyDescriptor pd = find(bean.getClass(), properties[i]);
            Object value = read(pd, bean);
            // Only the primitive boolean type gets a check box; a Boolean-typed property falls to
            // the text field branch. The box carries the name as its own text, so it has no
            // separate label.
            if (pd.getPropertyType() == boolean.class) {
                final JCheckBox box = new JCheckBox(properties[i], Boolean.TRUE.equals(value));
                box.addActionListener(e -> write(pd, Boolean.valueOf(box.isSelected())));
                editors[i] = box;
            } else {
                final JTextField field = new JTextField(value == null ? "" : String.valueOf(value), 30);
                field.getDocument().addDocumentListener(new DocumentListener() {
                    public void insertUpdate(DocumentEvent e) {
                        write(pd, field.getText());
                    }

                    public void removeUpdate(DocumentEvent e) {
                        write(pd, field.getText());
                    }

                    public void changedUpdate(DocumentEvent e) {
                        write(pd, field.getText());
                    }
                });
                add(new JLabel(properties[i]), new GridBagConstraints(0, i, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 8), 0, 0));
                editors[i] = field;
            }
            add(editors[i], new GridBagConstraints(1, i, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
        }
        this.bean = bean;
    }

    /**
     * Returns null for an unknown name, and also before the first setObject call.
     */
    public JComponent getEditor(String property) {
        for (int i = 0; i < properties.length; i++) {
            if (properties[i].equals(property)) {
                return editors[i];
            }
        }
        return null;
    }

    private static PropertyDescriptor find(Class c, String name) {
        try {
            // Ignoring BeanInfo classes means descriptors come only from the getter and setter
            // methods found on the class.
            PropertyDescriptor[] pds = Introspector.getBeanInfo(c, Introspector.IGNORE_ALL_BEANINFO).getPropertyDescriptors();
            for (int i = 0; i < pds.length; i++) {
                if (pds[i].getName().equals(name)) {
                    return pds[i];
                }
            }
        } catch (IntrospectionException e) {
            throw new IllegalArgumentException(name, e);
        }
        throw new IllegalArgumentException("no property " + name + " in " + c.getName());
    }

    /**
     * A missing or failing getter reads as null, which shows as empty text or an unticked box.
     */
    private static Object read(PropertyDescriptor pd, Object bean) {
        try {
            Method m = pd.getReadMethod();
            return m == null ? null : m.invoke(bean);
        } catch (Exception e) {
            return null;
        }
    }

    private void write(PropertyDescriptor pd, Object value) {
        // A property without a setter is shown but never written.
        if (bean != null && pd.getWriteMethod() != null) {
            try {
                pd.getWriteMethod().invoke(bean, value);
            } catch (Exception e) {
                System.err.println("I5ActionDashboard: cannot set " + pd.getName() + ": " + e);
            }
        }
    }
}
