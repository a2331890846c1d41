package unnamed;

/**
 * Something the user chooses a Java VM in: a VM found or picked is added to its choices.
 */
public interface VMChooser {
    /** Adds the VM unless it is there (then selects it when asked); false when not added. */
    boolean addVM(String javaExecutable, boolean select);
}
