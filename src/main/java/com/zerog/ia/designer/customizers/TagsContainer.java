/*
 * Lists, as comma-separated text in one label, the tag names of the TagChk rules found on a piece,
 * in the order of its rules. Any other rules are skipped, and anything that is not an InstallPiece
 * clears the label.
 */
package com.zerog.ia.designer.customizers;

import java.util.Enumeration;

import javax.swing.JLabel;
import javax.swing.JPanel;

import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.rules.TagChk;

/** Shows the tags (TagChk rules) the selected piece carries. */
public class TagsContainer extends JPanel {
    private final JLabel tags = new JLabel();

    public TagsContainer() {
        add(tags);
    }

    public void setInstallPiece(Object piece) {
        StringBuffer text = new StringBuffer();
        // A null piece, or one that is not an InstallPiece, gives no rules and so empty text.
        Enumeration rules = piece instanceof InstallPiece ? ((InstallPiece) piece).getRules() : null;
        while (rules != null && rules.hasMoreElements()) {
            Object rule = rules.nextElement();
            if (rule instanceof TagChk) {
                // The separator goes before every name except the first. For example, tags a and b
                // give "a, b".
                text.append(text.length() > 0 ? ", " : "").append(((TagChk) rule).getTagName());
            }
        }
        tags.setText(text.toString());
    }
}
