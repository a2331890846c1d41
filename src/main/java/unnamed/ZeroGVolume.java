package unnamed;

/**
 * A disk volume: its name and its free bytes.
 */
public class ZeroGVolume {
    private final String name;
    private final long freeSpace;

    public ZeroGVolume(String name, long freeSpace) {
        this.name = name;
        this.freeSpace = freeSpace;
    }

    public String getName() {
        return name;
    }

    public long getFreeSpace() {
        return freeSpace;
    }
}
