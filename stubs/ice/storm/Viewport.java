// Stand-in for an HTML renderer with script (ice.storm): a named area that shows one page, here a Swing JEditorPane.
package ice.storm;

import javax.swing.JEditorPane;

public class Viewport {
    private final String id;
    private final String name;
    private final JEditorPane pane;

    Viewport(String id, String name, JEditorPane pane) {
        this.id = id;
        this.name = name;
        this.pane = pane;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /** The Swing pane that shows the page. */
    public JEditorPane getPane() {
        return pane;
    }
}
