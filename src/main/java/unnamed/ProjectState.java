package unnamed;

/**
 * What the designer is doing with the project now: true while a project file is being read.
 */
public class ProjectState {
    public static boolean loading = false;
}
