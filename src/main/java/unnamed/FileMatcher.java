/*
 * A filter that says whether a file below a source folder is taken.
 */
package unnamed;

public interface FileMatcher
{
    boolean matchesFileFilter(InstallFile file, InstallFile source);
}
