package unnamed;

/**
 * A read-only message of several lines, with its justification and alignment.
 */
public class MessageArea extends ZeroGMultiLineLabel {
    public MessageArea(String message, int justification, int alignment) {
        super(message, justification, alignment);
    }

    public void setMessage(String message) {
        setLabelText(message);
    }
}
