package unnamed;

/**
 * Hands out the file operations (delete, rename) the actions run on a path.
 */
public class FileOperationFactory {
    private static final FileOperationFactory instance = new FileOperationFactory();

    public static FileOperationFactory getInstance() {
        return instance;
    }

    public FileOperation create(String path) {
        return new FileOperation(path);
    }
}
