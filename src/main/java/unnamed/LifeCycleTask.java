package unnamed;

/**
 * One task of the install life cycle (a phase) that the LifeCycleManager runs.
 */
public interface LifeCycleTask {
    void execute() throws Exception;
}
