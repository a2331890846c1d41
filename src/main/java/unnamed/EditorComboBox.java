/*
 * The combo box the designer's property tables edit a choice with.
 */
package unnamed;

import javax.swing.JComboBox;

public class EditorComboBox extends JComboBox
{
}
