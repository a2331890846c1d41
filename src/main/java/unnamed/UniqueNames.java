/*
 * Names of the numbered folders of a build's media: the first disk of a CD layout is "Disk1".
 */
package unnamed;

public class UniqueNames
{
    public static String next(long number)
    {
        return "Disk" + number;
    }
}
