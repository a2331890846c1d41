package unnamed;

/**
 * Follows a search for Java VMs: the folder searched now and each VM found.
 */
public interface VMSearchListener {
    void searchingIn(String location);

    void vmFound(String javaExecutable);
}
