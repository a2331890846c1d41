package unnamed;

/**
 * Switches of this installer run: whether the end user may choose the Java VM
 * (vmChoiceDisabled: never; vmChoiceSkipped: not in this run).
 */
public class SystemFlags {
    public static boolean vmChoiceDisabled = false;
    public static boolean vmChoiceSkipped = false;
}
