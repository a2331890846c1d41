package unnamed;

import java.io.File;
import java.nio.file.FileStore;
import java.nio.file.Files;

/**
 * Finds the volume a path lies on: the volume of the nearest folder above it that exists.
 * A path with no existing folder above it lies on the "null volume", which has no free space.
 */
public class ZeroGVolumeManager {
    private static final ZeroGVolumeManager instance = new ZeroGVolumeManager();

    public static ZeroGVolumeManager getInstance() {
        return instance;
    }

    public ZeroGVolume getVolume(File file) {
        File existing = file.getAbsoluteFile();
        while (existing != null && !existing.exists()) {
            existing = existing.getParentFile();
        }
        if (existing == null) {
            return new ZeroGVolume("null volume", 0L);
        }
        try {
            FileStore store = Files.getFileStore(existing.toPath());
            return new ZeroGVolume(store.name(), store.getUsableSpace());
        } catch (Exception e) {
            return new ZeroGVolume(existing.getPath(), existing.getUsableSpace());
        }
    }
}
