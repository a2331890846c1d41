package unnamed;

/**
 * The answer to "replace the existing file?" for the file now being installed: 0 yes,
 * 1 yes to all, 2 no to all, 3 no, 4 not asked. A "to all" answer holds for the rest of the run.
 */
public class OverwritePrompt {
    public static final int YES = 0;
    public static final int YES_TO_ALL = 1;
    public static final int NO_TO_ALL = 2;
    public static final int NO = 3;
    public static final int NOT_ASKED = 4;

    public static int response = NOT_ASKED;
}
