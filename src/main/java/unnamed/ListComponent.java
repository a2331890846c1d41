/*
 * Keeps each item in two places: a vector that addItem and removeAllItems change at once on the
 * caller's thread, and the list model behind the JList, which is changed only on the event thread.
 * getItemCount and getItems read the vector, so they count items whose display is still queued.
 * The selection methods read and set the JList directly. Listeners are chained with
 * AWTEventMulticaster, so adding one listener twice makes it fire twice.
 */
package unnamed;

import java.awt.AWTEventMulticaster;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.ItemSelectable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * A scrolling list of items with one selection. A change of selection sends an item event, a
 * double click an action event. Items may be added from any thread: the list holds them at once
 * and shows them through the event thread.
 */
public class ListComponent extends JPanel implements ItemSelectable {
    private final DefaultListModel model = new DefaultListModel();
    /**
     * Read by getItemCount and getItems. It is a Vector, so calls from other threads are
     * synchronized.
     */
    private final java.util.Vector items = new java.util.Vector();
    private final JList list = new JList(model);
    private ActionListener actionListeners;
    private ItemListener itemListeners;

    public ListComponent() {
        super(new BorderLayout());
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        add(new JScrollPane(list), BorderLayout.CENTER);
        list.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent event) {
                // Fires on the second click only. A third quick click reports a count of 3, so it
                // does not fire again.
                if (event.getClickCount() == 2 && actionListeners != null) {
                    actionListeners.actionPerformed(new ActionEvent(ListComponent.this, ActionEvent.ACTION_PERFORMED, "open"));
                }
            }
        });
        list.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent event) {
                // Skips the interim events sent while a mouse drag is still changing the
                // selection. One event goes out per settled change.
                if (!event.getValueIsAdjusting() && itemListeners != null) {
                    Object item = list.getSelectedValue();
                    // When the selection is cleared, the item is null and the event says
                    // DESELECTED.
                    itemListeners.itemStateChanged(new ItemEvent(ListComponent.this, ItemEvent.ITEM_STATE_CHANGED, item, item == null ? ItemEvent.DESELECTED : ItemEvent.SELECTED));
                }
            }
        });
    }

    public void addActionListener(ActionListener listener) {
        actionListeners = AWTEventMulticaster.add(actionListeners, listener);
    }

    public void addItemListener(ItemListener listener) {
        itemListeners = AWTEventMulticaster.add(itemListeners, listener);
    }

    public void removeItemListener(ItemListener listener) {
        itemListeners = AWTEventMulticaster.remove(itemListeners, listener);
    }

    public void addItem(final Object item) {
        items.addElement(item);
        // On the event thread the model changes at once. Otherwise the change is queued, so the
        // list shows the item later.
        if (SwingUtilities.isEventDispatchThread()) {
            model.addElement(item);
        } else {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    model.addElement(item);
                }
            });
        }
    }

    public void removeAllItems() {
        items.removeAllElements();
        if (SwingUtilities.isEventDispatchThread()) {
            model.removeAllElements();
        } else {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    model.removeAllElements();
                }
            });
        }
    }

    public int getItemCount() {
        return items.size();
    }

    public Object[] getItems() {
        return items.toArray();
    }

    public int getSelectedIndex() {
        return list.getSelectedIndex();
    }

    /** Selects the item at the index; -1 clears the selection. Off the event thread it follows the items added before it. */
    public void setSelectedIndex(final int index) {
        // Off the event thread the call posts itself again. It then runs after any addItem changes
        // queued before it, so an index just added is already in the model.
        if (!SwingUtilities.isEventDispatchThread()) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    setSelectedIndex(index);
                }
            });
        } else if (index < 0) {
            list.clearSelection();
        } else {
            list.setSelectedIndex(index);
        }
    }

    public void clearSelection() {
        list.clearSelection();
    }

    public void selectItem(Object item) {
        list.setSelectedValue(item, true);
    }

    public Object getSelectedItem() {
        return list.getSelectedValue();
    }

    public Object[] getSelectedObjects() {
        Object item = getSelectedItem();
        // Returns null, not an empty array, when nothing is selected.
        return item == null ? null : new Object[]{item};
    }

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        list.setEnabled(enabled);
    }

    public void setBackground(Color color) {
        super.setBackground(color);
        // JPanel's constructor can call this before the field initializers run, and list is still
        // null then.
        if (list != null) {
            list.setBackground(color);
        }
    }

    public void setForeground(Color color) {
        super.setForeground(color);
        if (list != null) {
            list.setForeground(color);
        }
    }

    public void requestFocus() {
        list.requestFocus();
    }
}
