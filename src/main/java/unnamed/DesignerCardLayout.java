package unnamed;

import java.awt.CardLayout;

/** The card layout the designer's panels switch their views with. */
public class DesignerCardLayout extends CardLayout {
}
