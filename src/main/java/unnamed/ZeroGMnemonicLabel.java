package unnamed;

import javax.swing.JLabel;

/**
 * A label naming another component, whose mnemonic key moves the focus to it.
 */
public class ZeroGMnemonicLabel extends JLabel {
    public ZeroGMnemonicLabel(String text) {
        super(text);
        setFont(ZeroGFonts.labelFont);
    }
}
