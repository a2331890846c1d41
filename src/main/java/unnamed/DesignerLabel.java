package unnamed;

import javax.swing.JLabel;

/** A label of the designer in the designer's label font. */
public class DesignerLabel extends JLabel {
    public DesignerLabel(String text) {
        super(text);
        setFont(DesignerFonts.LABEL_FONT);
    }
}
