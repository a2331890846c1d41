package unnamed;

import com.zerog.util.IAResourceBundle;

import java.awt.Frame;

import javax.swing.JOptionPane;

/**
 * Asks the user for a folder to search; getPath shows the question and gives the answer (null
 * when cancelled).
 */
public class PathPromptDialog {
    private final Frame owner;

    public PathPromptDialog(Frame owner) {
        this.owner = owner;
    }

    public String getPath() {
        return JOptionPane.showInputDialog(owner, IAResourceBundle.getValue("PathPromptDialog.prompt"), IAResourceBundle.getValue("PathPromptDialog.title"), JOptionPane.QUESTION_MESSAGE);
    }
}
