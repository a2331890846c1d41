package unnamed;

/**
 * Hands out the tasks that write installed files.
 */
public class FileWriteTaskFactory {
    private static final FileWriteTaskFactory instance = new FileWriteTaskFactory();

    public static FileWriteTaskFactory getInstance() {
        return instance;
    }

    public FileWriteTask createTask(String path) {
        return new FileWriteTask(path);
    }
}
