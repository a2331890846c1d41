/*
 * Listener told by ZeroGAdditionalDiskSpaceVariable when DEVELOPER_DISK_SPACE_ADDITIONAL changes: the new and previous
 * amounts in bytes and an id shared by all listeners of one change.
 */
package unnamed;

public interface ZeroGDiskSpaceListener
{
    public void diskSpaceChanged(long newSpace, long previousSpace, int changeId);
}
