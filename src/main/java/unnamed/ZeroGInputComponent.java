package unnamed;

/**
 * A widget of a user input panel whose value goes into an installer variable.
 */
public interface ZeroGInputComponent {
    /** The value entered or chosen (choices: their labels, joined by commas). */
    String getValue();
}
