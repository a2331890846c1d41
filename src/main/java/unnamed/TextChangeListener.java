package unnamed;

/** Told when the text of a designer text field changes. */
public interface TextChangeListener extends java.util.EventListener {
    void onExpressionChanged(TextChangeEvent event);
}
