/*
 * Handles the three buttons of the designer's start dialog: New Project, Open Project and Close.
 * Each closes the dialog and shows the designer window; the first two then start their command.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ZeroGStartDialogListener implements ActionListener {
    private final DesignerGUI gui;

    public ZeroGStartDialogListener(DesignerGUI gui) {
        this.gui = gui;
    }

    public void actionPerformed(ActionEvent e) {
        gui.waitDialog.display(false);
        gui.setVisible(true);
        if (e.getSource() == gui.waitDialog.leftButton) {
            gui.newProjectWithPrompt();
            if (gui.installer != null) {
                gui.showProjectPanel();
            }
        } else if (e.getSource() == gui.waitDialog.centerButton) {
            DesignerGUI.openProjectWithPrompt(gui);
            if (gui.installer != null) {
                gui.showProjectPanel();
            }
        }
    }
}
