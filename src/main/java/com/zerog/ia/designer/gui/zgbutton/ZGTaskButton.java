/*
 * A task button of the designer's left column: named by its task, it fires its task name as the
 * action command and shows in the active colour while its task is shown.
 */
package com.zerog.ia.designer.gui.zgbutton;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

import unnamed.TaskLabelStyle;

public class ZGTaskButton extends JButton {
    private static ZGTaskButton activeButton;
    private final String taskName;
    private Color activeColor = Color.white;
    private Color inactiveColor = Color.lightGray;

    public ZGTaskButton(String taskName, TaskLabelStyle style) {
        super(taskName);
        this.taskName = taskName;
        setActionCommand(taskName);
        setFont(style.font);
        setFocusPainted(false);
        setHorizontalAlignment(LEFT);
        setBackground(inactiveColor);
        addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setActiveTask(true);
            }
        });
    }

    public String getTaskName() {
        return taskName;
    }

    public void addTaskListener(ActionListener l) {
        addActionListener(l);
    }

    /** Shows the button as the active task (the one active before goes back to inactive). */
    public void setActiveTask(boolean active) {
        if (active && activeButton != this) {
            if (activeButton != null) {
                activeButton.setActiveTask(false);
            }
            activeButton = this;
        } else if (!active && activeButton == this) {
            activeButton = null;
        }
        setBackground(active ? activeColor : inactiveColor);
    }

    public boolean isActiveTask() {
        return activeButton == this;
    }

    public void setActiveColor(Color c) {
        activeColor = c;
    }

    public void setInactiveColor(Color c) {
        inactiveColor = c;
        if (activeButton != this) {
            setBackground(c);
        }
    }
}
