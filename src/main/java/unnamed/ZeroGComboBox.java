/*
 * The designer's combo box.
 */
package unnamed;

import java.util.Vector;

import javax.swing.JComboBox;

public class ZeroGComboBox extends JComboBox
{
    /**
     * Items appear in the Vector's order; the first one starts selected.
     */
    public ZeroGComboBox(Vector items)
    {
        super(items);
    }
}
