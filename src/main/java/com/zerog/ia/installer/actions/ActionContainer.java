package com.zerog.ia.installer.actions;

/**
 * An action that holds other actions (an install folder): its children belong to the same
 * components it belongs to.
 */
public interface ActionContainer {
    void refreshActionOrganizer();
}
