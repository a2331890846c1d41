package unnamed;

/**
 * Marks the actions that move what is already on the target system (a file, a folder).
 */
public interface FileMoveAction {
}
