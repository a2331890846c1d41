package com.zerog.ia.designer;

import com.zerog.ia.designer.util.DesignerClassProvider;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.util.AvailabilityType;
import com.zerog.util.IAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Component;
import java.beans.Customizer;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import unnamed.ActionsContainerHost;

/**
 * The lower half of a tree task panel: the editor (customizer) of the selected piece, and the
 * palette of actions that may be added. Which actions a panel offers its subclass says; those whose
 * canBeDisplayed answers no are left out.
 */
public abstract class AbstractActionsContainer extends JPanel {
    protected ActionsContainerHost host;
    private Object installPiece;
    private Component customizer;
    private Component shown;

    public AbstractActionsContainer(ActionsContainerHost host) {
        super(new BorderLayout());
        this.host = host;
    }

    /** The action classes the panel offers, before the licence filter. */
    public abstract Vector getActionClasses();

    /** The phase the panel's actions belong to. */
    public abstract AvailabilityType getAvailabilityType();

    /** The action classes the palette offers: those that may be displayed. */
    public Vector getOfferedActionClasses() {
        return DesignerClassProvider.getInstance().getDisplayableClasses((Class[]) getActionClasses().toArray(new Class[0]));
    }

    public Object getInstallPiece() {
        return installPiece;
    }

    public Component getCustomizer() {
        return customizer;
    }

    /** Shows the editor of the piece (nothing for none). */
    public void setInstallPiece(Object piece) {
        installPiece = piece;
        if (shown != null) {
            remove(shown);
            shown = null;
            customizer = null;
        }
        if (piece != null) {
            Object c = DesignerClassProvider.getInstance().createCustomizerFor(this, piece.getClass());
            if (c instanceof Customizer && c instanceof Component) {
                ((Customizer) c).setObject(piece);
                customizer = (Component) c;
                shown = new JScrollPane(customizer);
                add(shown, BorderLayout.CENTER);
            }
        }
        revalidate();
        repaint();
    }

    /** The piece to place in the tree for the one given (a fresh copy, so that the original stays where it is). */
    public Object preparePiece(Object piece) {
        return ((InstallPiece) piece).getCopy();
    }

    /** A new action of the class, placed in the host's tree. */
    public InstallPiece addActionOfClass(Class actionClass) throws Exception {
        InstallPiece action = (InstallPiece) actionClass.newInstance();
        host.addPieceToTree(action);
        return action;
    }

    /** Asks which of the offered actions to add and adds it. */
    public void addAction() {
        Vector offered = getOfferedActionClasses();
        String[] names = new String[offered.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = ((Class) offered.elementAt(i)).getName().substring(((Class) offered.elementAt(i)).getName().lastIndexOf('.') + 1);
        }
        if (names.length == 0) {
            return;
        }
        Object chosen = JOptionPane.showInputDialog(this, IAResourceBundle.getValue("Designer.Customizer.ActionsContainer.chooseAction"), IAResourceBundle.getValue("Designer.Customizer.InstallTreeCustomizer.addAction"), JOptionPane.PLAIN_MESSAGE, null, names, names[0]);
        for (int i = 0; chosen != null && i < names.length; i++) {
            if (names[i].equals(chosen)) {
                try {
                    addActionOfClass((Class) offered.elementAt(i));
                } catch (Exception e) {
                    JOptionPane.showMessageDialog(this, e.toString());
                }
            }
        }
    }
}
