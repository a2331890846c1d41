package unnamed;

import java.beans.Customizer;

import javax.swing.JPanel;

/** A designer panel that edits one object, given by setObject. */
public abstract class ObjectCustomizer extends JPanel implements Customizer {
    public abstract void setObject(Object object);
}
