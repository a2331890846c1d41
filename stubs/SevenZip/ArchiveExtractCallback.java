// Stand-in for the 7-zip library's extraction callback: a small replacement that hands the work on to commons-compress.
package SevenZip;

import Common.Expand7zipListener;
import SevenZip.Archive.IInArchive;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Vector;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZFile;
import org.apache.commons.compress.compressors.CompressorException;

/**
 * Writes the entries of a 7-zip archive under the output folder and tells the listeners the
 * progress and the outcome of each entry; NumErrors counts the entries that failed.
 */
public class ArchiveExtractCallback {
    public int NumErrors = 0;
    private String outFilePath;
    private boolean silentMode = false;
    private IInArchive archive;
    private final Vector listeners = new Vector();

    public void setOutFilePath(String outFilePath) {
        this.outFilePath = outFilePath;
    }

    public void setSilentMode(boolean silentMode) {
        this.silentMode = silentMode;
    }

    public void Init(IInArchive archive) {
        this.archive = archive;
        NumErrors = 0;
    }

    public void addSevenZipExtractOperationlistener(Expand7zipListener listener) {
        listeners.addElement(listener);
    }

    /** Called by the handler with the opened archive and the unpacked size of all entries. */
    public void extract(SevenZFile sevenZFile, long total) {
        long done = 0L;
        byte[] buffer = new byte[8192];
        SevenZArchiveEntry entry;
        while ((entry = nextEntry(sevenZFile)) != null) {
            File target = new File(outFilePath, entry.getName());
            try {
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                target.getParentFile().mkdirs();
                OutputStream out = new FileOutputStream(target);
                try {
                    for (int n; (n = sevenZFile.read(buffer)) > 0;) {
                        out.write(buffer, 0, n);
                        done += n;
                        for (int i = 0; i < listeners.size(); i++) {
                            ((Expand7zipListener) listeners.elementAt(i)).updateProgress(done, total);
                        }
                    }
                } finally {
                    out.close();
                }
                if (entry.getHasLastModifiedDate()) {
                    target.setLastModified(entry.getLastModifiedDate().getTime());
                }
                report((short) 0);
            } catch (IOException e) {
                NumErrors++;
                report(status(e));
            }
        }
    }

    private SevenZArchiveEntry nextEntry(SevenZFile sevenZFile) {
        try {
            return sevenZFile.getNextEntry();
        } catch (IOException e) {
            NumErrors++;
            report(status(e));
            return null;
        }
    }

    /** 1 unsupported method, 2 CRC error, 3 data error. */
    private static short status(IOException e) {
        String message = String.valueOf(e.getMessage()).toLowerCase();
        if (e.getCause() instanceof CompressorException || message.indexOf("unsupported") >= 0) {
            return 1;
        }
        return message.indexOf("checksum") >= 0 || message.indexOf("crc") >= 0 ? (short) 2 : (short) 3;
    }

    private void report(short status) {
        for (int i = 0; i < listeners.size(); i++) {
            ((Expand7zipListener) listeners.elementAt(i)).updateStatus(status);
        }
    }
}
