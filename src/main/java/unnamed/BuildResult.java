package unnamed;

/** How a build ended: 1 when every installer was built. */
public class BuildResult {
    private volatile int status = 0;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
