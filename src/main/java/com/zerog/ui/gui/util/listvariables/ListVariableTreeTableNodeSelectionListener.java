package com.zerog.ui.gui.util.listvariables;

/** Told which variable (name and description) was selected in the variable list. */
public interface ListVariableTreeTableNodeSelectionListener {
    void setVariable(String name, String description);
}
