/*
 * Builds a two-column form for any object. setObject asks ScriptReader for the object's property
 * names and pairs each name with a public getter and a setter of the getter's type. It then adds a
 * label and an editor row for each String, boolean, int or long property. editor() fills each
 * field from stored() and attaches a listener that passes every change to store(), which calls the
 * setter and marks the owning installer dirty. The object field acts as a shared switch: store()
 * writes only while it is set, and setObject clears it while rebuilding and sets it again last.
 */
package com.zerog.ia.designer.customizers;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import unnamed.ObjectCustomizer;
import unnamed.ScriptReader;

/**
 * The plain property editor of the designer: one field per property that the object's BeanInfo
 * stores in the project file and that is text, a number or a yes/no (a check box). Each edit is
 * written to the object at once. The action customizers the BeanInfos name reuse it.
 */
public class ScriptPropertyCustomizer extends ObjectCustomizer {
    private Object object;
    /**
     * Rebuilt on each setObject, in row order; a skipped property has no entry, so an index here
     * need not match an index in the property list.
     */
    private final Vector editors = new Vector();

    public ScriptPropertyCustomizer() {
        super.setLayout(new GridBagLayout());
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object bean) {
        object = null;
        removeAll();
        editors.removeAllElements();
        String[] props = ScriptReader.getScriptProperties(bean.getClass());
        int row = 0;
        for (int i = 0; i < props.length; i++) {
            Method getter = accessor(bean.getClass(), props[i], null);
            if (getter == null) {
                continue;
            }
            // The setter is looked up with the getter's exact return type, so an int getter paired
            // with a setter taking Integer finds no setter and the row is skipped. Types other
            // than the four handled, such as Medias, get no row either.
            Class type = getter.getReturnType();
            Method setter = accessor(bean.getClass(), props[i], type);
            if (setter == null || !(type == String.class || type == boolean.class || type == int.class || type == long.class)) {
                continue;
            }
            JComponent editor = editor(bean, getter, setter, type);
            add(new JLabel(props[i]), new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 4, 2, 4), 0, 0));
            // The label column keeps its width while the editor column takes all extra width. row
            // grows only when a row is added, so skipped properties leave no gap.
            add(editor, new GridBagConstraints(1, row++, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 4, 2, 4), 0, 0));
            editors.addElement(editor);
        }
        // An empty label with full weight in both directions takes the leftover space, which holds
        // the rows at the top.
        add(new JLabel(), new GridBagConstraints(0, row, 2, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        object = bean;
        revalidate();
        repaint();
    }

    /** The editors in the order of the properties they edit (a JTextField or a JCheckBox each). */
    public Vector getEditors() {
        return editors;
    }

    private JComponent editor(final Object bean, Method getter, final Method setter, final Class type) {
        // Stripping "set" gives the capitalized property name (setWantWebInstaller gives
        // WantWebInstaller), which is used both to find the backing field and to name the editor.
        Object value = stored(bean, setter.getName().substring(3), getter);
        if (type == boolean.class) {
            final JCheckBox box = new JCheckBox();
            box.setSelected(Boolean.TRUE.equals(value));
            box.setName(setter.getName().substring(3));
            box.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    store(setter, Boolean.valueOf(box.isSelected()));
                }
            });
            return box;
        }
        final JTextField field = new JTextField(value == null ? "" : String.valueOf(value), 30);
        field.setName(setter.getName().substring(3));
        // Alt+V lists the project's variables; the one chosen is inserted at the caret
        field.getInputMap().put(javax.swing.KeyStroke.getKeyStroke("alt V"), "listVariables");
        field.getActionMap().put("listVariables", new javax.swing.AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                com.zerog.ui.gui.util.listvariables.ListVariableDialog.showFor(field).setVisible(true);
            }
        });
        field.getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                changed();
            }

            public void removeUpdate(DocumentEvent e) {
                changed();
            }

            public void changedUpdate(DocumentEvent e) {
                changed();
            }

            private void changed() {
                String text = field.getText();
                try {
                    // Numbers are trimmed before parsing, so " 42 " stores 42. Empty text, "4x" or
                    // an int beyond its range throws, and the property then keeps its last stored
                    // value while the field still shows the typed text.
                    if (type == int.class) {
                        store(setter, Integer.valueOf(text.trim()));
                    } else if (type == long.class) {
                        store(setter, Long.valueOf(text.trim()));
                    } else {
                        store(setter, text);
                    }
                } catch (NumberFormatException e) {
                    // not a number (yet): the property keeps its value
                }
            }
        });
        return field;
    }

    /**
     * Does nothing while object is null, which is the case during setObject's rebuild.
     */
    private void store(Method setter, Object value) {
        if (object != null) {
            invoke(object, setter, value);
            if (object instanceof com.zerog.ia.installer.InstallPiece && ((com.zerog.ia.installer.InstallPiece) object).getInstaller() != null) {
                ((com.zerog.ia.installer.InstallPiece) object).getInstaller().setDirtyFlags();
            }
        }
    }

    /** The value as stored (the field of the property's name, so that its $VARIABLES$ show as written), else what the getter gives. */
    private static Object stored(Object bean, String cap, Method getter) {
        String name = Character.toLowerCase(cap.charAt(0)) + cap.substring(1);
        // getDeclaredField sees only one class's own fields, so the walk climbs the superclasses.
        // A field counts only if it is not static and has exactly the getter's type; otherwise the
        // getter's value is used.
        for (Class c = bean.getClass(); c != null; c = c.getSuperclass()) {
            try {
                java.lang.reflect.Field f = c.getDeclaredField(name);
                if (!java.lang.reflect.Modifier.isStatic(f.getModifiers()) && f.getType() == getter.getReturnType()) {
                    f.setAccessible(true);
                    return f.get(bean);
                }
            } catch (Exception e) {
                // look further up
            }
        }
        return invoke(bean, getter, null);
    }

    /**
     * Any exception from the call gives null. With no argument and no parameters it calls a
     * getter; otherwise it passes the one argument.
     */
    private static Object invoke(Object bean, Method m, Object arg) {
        try {
            return arg == null && m.getParameterTypes().length == 0 ? m.invoke(bean) : m.invoke(bean, new Object[]{arg});
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Capitalizes only the first letter: "wantWebInstaller" is looked up as getWantWebInstaller
     * and, failing that, isWantWebInstaller. getMethod finds public methods only, so a non-public
     * accessor gives null.
     */
    private static Method accessor(Class c, String prop, Class setterType) {
        String cap = Character.toUpperCase(prop.charAt(0)) + prop.substring(1);
        try {
            if (setterType != null) {
                return c.getMethod("set" + cap, new Class[]{setterType});
            }
            try {
                return c.getMethod("get" + cap);
            } catch (NoSuchMethodException e) {
                return c.getMethod("is" + cap);
            }
        } catch (NoSuchMethodException e) {
            return null;
        }
    }
}
