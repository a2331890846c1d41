/*
 * The link-like button at the foot of the designer's task column that opens the manual.
 */
package unnamed;

import java.awt.Font;

import javax.swing.JButton;

public class HelpLinkButton extends JButton {
    public HelpLinkButton(String label) {
        super(label);
        setBorderPainted(false);
        setContentAreaFilled(false);
        setForeground(java.awt.Color.blue);
    }

    public void setButtonFont(Font font) {
        setFont(font);
    }
}
