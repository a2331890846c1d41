// Stand-in for an HTML renderer with script (ice.storm): pages are shown by a Swing JEditorPane in the
// container given, one viewport per container; scripts go to the stand-in Scripter.
package ice.storm;

import java.awt.BorderLayout;
import java.awt.Container;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.text.html.HTMLEditorKit;

public class StormBase {
    private final Map<String, Viewport> viewports = new HashMap<String, Viewport>();
    private final Map<String, PropertyChangeSupport> listeners = new HashMap<String, PropertyChangeSupport>();
    private ScripterCallback scripterCallback;
    private String toolkitName = "swing";

    /** The stand-in draws with Swing whatever toolkit is named. */
    public void setComponentToolkitName(String name) {
        toolkitName = name;
    }

    public void setContainer(Container container, String viewportName) {
        JEditorPane pane = new JEditorPane();
        pane.setEditorKit(new HTMLEditorKit());
        pane.setEditable(false);
        container.setLayout(new BorderLayout());
        container.add(new JScrollPane(pane), BorderLayout.CENTER);
        viewports.put(viewportName, new Viewport(String.valueOf(viewports.size() + 1), viewportName, pane));
    }

    public Viewport findViewportByName(String name) {
        return viewports.get(name);
    }

    public void setScripterCallback(ScripterCallback callback) {
        scripterCallback = callback;
    }

    public ScripterCallback getScripterCallback() {
        return scripterCallback;
    }

    public void addPropertyChangeListener(PropertyChangeListener listener, String viewportId) {
        if (!listeners.containsKey(viewportId)) {
            listeners.put(viewportId, new PropertyChangeSupport(this));
        }
        listeners.get(viewportId).addPropertyChangeListener(listener);
    }

    /** Shows the page at the URL in the viewport; "contentRendering" goes to "finished" once it is shown. */
    public void renderContent(String url, String target, String viewportName) {
        Viewport viewport = viewports.get(viewportName);
        JEditorPane pane = viewport.getPane();
        try {
            InputStream in = new URL(url).openStream();
            try {
                pane.setDocument(pane.getEditorKit().createDefaultDocument());
                pane.getDocument().putProperty("IgnoreCharsetDirective", Boolean.TRUE);
                pane.read(in, pane.getDocument());
            } finally {
                in.close();
            }
        } catch (Exception e) {
            pane.setText("<html><body>" + url + ": " + e + "</body></html>");
        }
        PropertyChangeSupport support = listeners.get(viewport.getId());
        if (support != null) {
            support.firePropertyChange("contentRendering", null, "finished");
        }
    }

    /** The scripter of the language; the stand-in has one for any name. */
    public Scripter getScripter(String language) {
        return new Scripter(this);
    }
}
