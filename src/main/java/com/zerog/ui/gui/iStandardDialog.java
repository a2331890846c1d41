package com.zerog.ui.gui;

import java.awt.event.ActionListener;

/**
 * A message dialog with a default button and optional cancel and details buttons. Pressing a
 * button sends an action event from the dialog; getLastButtonPressed then tells which (1 default,
 * 2 cancel, 3 details).
 */
public interface iStandardDialog {
    int DEFAULT_BUTTON = 1;
    int CANCEL_BUTTON = 2;
    int DETAILS_BUTTON = 3;

    void setDefaultButtonLabel(String label);

    void setCancelButtonVisible(boolean visible);

    void setCancelButtonLabel(String label);

    void setDetailsButtonVisible(boolean visible);

    void setDetailsButtonLabel(String label);

    void setModal(boolean modal);

    void addActionListener(ActionListener listener);

    void removeActionListener(ActionListener listener);

    int getLastButtonPressed();

    void show();

    void dispose();
}
