/*
 * Writes a Unix installer (install.bin): the shell template unix_installer.sh with its values
 * filled in, then the VM pack when one is bundled, then the installer archive. The filled
 * script is also kept in the script file given.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public class ExecutableBuilder
{
    private final String platformLabel;
    private final File installerArchive;
    private final File mediaFile;
    private final InputStream vmInput;
    private final long vmLength;
    private final String vmExePath;
    private final File script;
    private final File useScript;
    private final File launcher;
    private final File target;
    private final int bufferSize;
    private final String uiMode;
    private final Properties buildProperties;

    public ExecutableBuilder(String platformLabel, File installerArchive, File mediaFile, InputStream vmInput, long vmLength, String vmExePath, File script, File useScript, File launcher, File target, int bufferSize, Object unused, String uiMode, Properties buildProperties)
    {
        this.platformLabel = platformLabel;
        this.installerArchive = installerArchive;
        this.mediaFile = mediaFile;
        this.vmInput = vmInput;
        // Without a VM stream the length is 0, so @VM_LENGTH@ becomes 0 and no VM bytes are
        // written.
        this.vmLength = vmInput == null ? 0L : vmLength;
        // The defaults are bin/java for the VM executable and GUI for the UI mode; the mode is
        // lower-cased when filled in, so GUI becomes gui.
        this.vmExePath = vmExePath == null ? "bin/java" : vmExePath;
        this.script = script;
        this.useScript = useScript;
        this.launcher = launcher;
        this.target = target;
        this.bufferSize = bufferSize;
        this.uiMode = uiMode == null ? "GUI" : uiMode;
        this.buildProperties = buildProperties;
    }

    /** The template with its values; SCRIPT_LENGTH is padded so that it counts itself. */
    public String fillTemplate() throws IOException
    {
        // The template is looked up as a resource relative to this class's package.
        InputStream in = ExecutableBuilder.class.getResourceAsStream("unix_installer.sh");
        if (in == null)
        {
            throw new IOException("The Unix installer template unix_installer.sh is missing");
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        copy(in, bytes, -1L);
        in.close();
        String text = new String(bytes.toByteArray(), "UTF-8");
        text = text.replace("@VM_LENGTH@", String.valueOf(vmLength));
        text = text.replace("@VM_EXE@", vmExePath);
        text = text.replace("@UI_MODE@", uiMode.toLowerCase());
        // Each placeholder is first filled with ten zeros to measure the script in UTF-8 bytes.
        // The real count, left-padded to ten digits, then takes the same ten places, so the length
        // does not change; a 4321-byte script gets 0000004321.
        String filled = text.replace("@SCRIPT_LENGTH@", "0000000000");
        int length = filled.getBytes("UTF-8").length;
        String number = String.valueOf(length);
        while (number.length() < 10)
        {
            number = "0" + number;
        }
        return text.replace("@SCRIPT_LENGTH@", number);
    }

    public void build() throws Exception
    {
        String filled = fillTemplate();
        if (script != null)
        {
            // The script is written before the installer, with the same bytes the installer starts
            // with.
            script.getParentFile().mkdirs();
            OutputStream out = new FileOutputStream(script);
            try
            {
                out.write(filled.getBytes("UTF-8"));
            }
            finally
            {
                out.close();
            }
        }
        // The installer is the filled script, then vmLength bytes of VM when one is bundled, then
        // the whole archive.
        target.getParentFile().mkdirs();
        OutputStream out = new FileOutputStream(target);
        try
        {
            out.write(filled.getBytes("UTF-8"));
            if (vmInput != null)
            {
                // At most vmLength bytes are copied, so the VM stream is not read past its stated
                // length.
                copy(vmInput, out, vmLength);
                vmInput.close();
            }
            InputStream archive = new FileInputStream(installerArchive);
            try
            {
                copy(archive, out, -1L);
            }
            finally
            {
                archive.close();
            }
        }
        finally
        {
            out.close();
        }
        // The second argument false makes the file executable for all users, not only its owner.
        target.setExecutable(true, false);
    }

    private void copy(InputStream in, OutputStream out, long limit) throws IOException
    {
        // A buffer size of zero or less falls back to 8192 bytes.
        byte[] buffer = new byte[bufferSize > 0 ? bufferSize : 8192];
        long left = limit;
        // A negative limit copies to the end of the stream. Otherwise each read asks for no more
        // than what is left; for example, 20000 bytes with an 8192-byte buffer reads 8192, 8192
        // and 3616. The loop stops when read returns -1 or 0.
        for (int n; (limit < 0 || left > 0) && (n = in.read(buffer, 0, (int) (limit < 0 ? buffer.length : Math.min(buffer.length, left)))) > 0;)
        {
            out.write(buffer, 0, n);
            left -= n;
        }
    }
}
