/*
 * A JDialog owned by a designer frame, modal or not, with an optional title; ChoiceDialog extends
 * it.
 */
package unnamed;

import java.awt.Frame;

import javax.swing.JDialog;

/** A dialog of the designer. */
public class BaseDialog extends JDialog {
    public BaseDialog(Frame owner, boolean modal) {
        super(owner, modal);
    }

    public BaseDialog(Frame owner, String title, boolean modal) {
        super(owner, title, modal);
    }
}
