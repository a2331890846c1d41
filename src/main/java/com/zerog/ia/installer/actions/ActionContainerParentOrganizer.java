package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.InstallPiece;

import java.util.Enumeration;

/**
 * Keeps the actions inside a container in the components (install parents) of the container.
 */
public class ActionContainerParentOrganizer {
    /** Puts the container and all it holds into the install parent. */
    public static void organizeParent(ActionContainer container, InstallPiece parent) {
        InstallPiece piece = (InstallPiece) container;
        piece.addInstallParent(parent, false);
        Enumeration children = piece.getVisualChildren();
        while (children != null && children.hasMoreElements()) {
            Object child = children.nextElement();
            if (child instanceof ActionContainer) {
                organizeParent((ActionContainer) child, parent);
            } else if (child instanceof InstallPiece) {
                ((InstallPiece) child).addInstallParent(parent, false);
            }
        }
    }

    /** Puts everything the container holds into each of the container's install parents. */
    public static void organize(ActionContainer container) {
        Enumeration parents = ((InstallPiece) container).getInstallParents();
        while (parents != null && parents.hasMoreElements()) {
            organizeParent(container, (InstallPiece) parents.nextElement());
        }
    }
}
