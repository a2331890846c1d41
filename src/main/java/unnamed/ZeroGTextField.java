/*
 * The designer's text field.
 */
package unnamed;

import javax.swing.JTextField;

public class ZeroGTextField extends JTextField
{
    public ZeroGTextField()
    {
        super();
    }
}
