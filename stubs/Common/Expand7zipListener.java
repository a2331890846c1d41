// Stand-in for the 7-zip library's listener interface: a small replacement that hands the work on to commons-compress.
package Common;

/**
 * Is told how far a 7-zip extraction has got and how it went (0 ok, 1 unsupported method,
 * 2 CRC error, 3 data error, 4 other error).
 */
public interface Expand7zipListener {
    public void updateProgress(long done, long total);

    public void updateStatus(short status);
}
