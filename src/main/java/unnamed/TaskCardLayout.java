/*
 * The card layout of the designer's task area: one card per task, named by the task.
 */
package unnamed;

import java.awt.CardLayout;

public class TaskCardLayout extends CardLayout {
}
