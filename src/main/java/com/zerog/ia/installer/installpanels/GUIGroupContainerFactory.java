/*
 * Chooses the GUIGroupContainer subclass from the group's type code and passes the same frame,
 * panel and group to it.
 */
package com.zerog.ia.installer.installpanels;

import com.zerog.ia.installer.util.GUIGroupData;

import java.awt.Frame;

/**
 * Makes the container of a user input group by its type.
 */
public class GUIGroupContainerFactory {
    public static GUIGroupContainer create(Frame frame, GetUserInputPanel panel, GUIGroupData group) {
        switch (group.getGroupType()) {
            case GUIGroupData.FILE_CHOOSER:
                return new FileChooserGroup(frame, panel, group);
            case GUIGroupData.CHECK_BOXES:
                return new CheckBoxGroup(frame, panel, group);
            case GUIGroupData.COMBO_BOX:
                return new ComboBoxGroup(frame, panel, group);
            default:
                // Any type code other than the three above throws here, which stops
                // GetUserInputPanel.buildPanel at that group.
                throw new IllegalArgumentException("no user input group of type " + group.getGroupType());
        }
    }
}
