package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Runs an external program (the program, then its arguments), waiting for it or not, and keeps
 * or shows what it writes to its standard output and error.
 */
public class ProcessRunner {
    private final String[] command;
    private boolean waitFor = true;
    private boolean captureOutput = false;
    private boolean showOutput = false;
    private final ByteArrayOutputStream stdout = new ByteArrayOutputStream();
    private final ByteArrayOutputStream stderr = new ByteArrayOutputStream();
    private int exitCode = -1;

    public ProcessRunner(String program, String[] args) {
        command = new String[args.length + 1];
        command[0] = program;
        System.arraycopy(args, 0, command, 1, args.length);
    }

    public void setWaitFor(boolean waitFor) {
        this.waitFor = waitFor;
    }

    public void setCaptureOutput(boolean captureOutput) {
        this.captureOutput = captureOutput;
    }

    public void setShowOutput(boolean showOutput) {
        this.showOutput = showOutput;
    }

    /** Starts the program; when it is waited for, returns once it has ended (exit code -1 when it could not start). */
    public void run() {
        try {
            Process process = Runtime.getRuntime().exec(command);
            process.getOutputStream().close();
            Thread out = pump(process.getInputStream(), stdout, System.out);
            Thread err = pump(process.getErrorStream(), stderr, System.err);
            if (waitFor) {
                exitCode = process.waitFor();
                out.join();
                err.join();
            }
        } catch (IOException e) {
            System.err.println(command[0] + ": " + e.getMessage());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private Thread pump(final InputStream in, final ByteArrayOutputStream kept, final OutputStream shown) {
        Thread thread = new Thread() {
            public void run() {
                byte[] buffer = new byte[4096];
                try {
                    for (int n; (n = in.read(buffer)) != -1;) {
                        if (captureOutput) {
                            synchronized (kept) {
                                kept.write(buffer, 0, n);
                            }
                        }
                        if (showOutput) {
                            shown.write(buffer, 0, n);
                        }
                    }
                } catch (IOException e) {
                    // the program closed its output
                }
            }
        };
        thread.setDaemon(true);
        thread.start();
        return thread;
    }

    public ByteArrayOutputStream getStdout() {
        return stdout;
    }

    public ByteArrayOutputStream getStderr() {
        return stderr;
    }

    /** The program's exit code once it was waited for; -1 before. */
    public int getExitCode() {
        return exitCode;
    }
}
