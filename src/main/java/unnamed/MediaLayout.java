/*
 * Where the resources of a disk lie in an installer's data: DiskN/InstData/.
 */
package unnamed;

public class MediaLayout
{
    public static String getMediaPath(long disk)
    {
        return UniqueNames.next(disk) + "/InstData/";
    }
}
