package unnamed;

/**
 * Tracing help: prints where the code is.
 */
public class ZeroGDebug {
    public static void dumpStack() {
        Thread.dumpStack();
    }
}
